/*
 * Base for the app's activities. On create it starts ShareSDK and sets the Baidu statistics app
 * key. While in the foreground it reports resume and pause to JPush and Baidu statistics and
 * listens for the HLAction.LOGIN_OTHER broadcast. Recv answers that broadcast by building a
 * TipDialog once and showing it. The dialog either exits the app or logs in again with the stored
 * SimpleUser credentials, and goes to NotLoginActivity if that login fails.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.bravolor.tool.ui.base.activity.DLitBaseActivity;
import com.bravolor.tool.util.bossonz.T;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.domain.vo.user.Saler;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.jpush.JPushHelper;
import com.dordania.android.meiliao.saler.widget.TipDialog;

import in.srain.cube.request.JsonData;

/**
 * 功能描述：所有Activity的父类
 */
public abstract class BaseActivity extends DLitBaseActivity {

    /**
     * One receiver instance per activity, so the object unregistered in onPause is the same one
     * registered in onResume; unregistering an object that was never registered would throw
     * IllegalArgumentException.
     */
    private Recv receiver = new Recv();
    /**
     * Null until the first LOGIN_OTHER broadcast reaches this activity; Recv then builds it
     * through initSingleSignOnDlg and shows the same instance for every later broadcast.
     */
    private TipDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);

        //百度移动统计
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");

    }

    /**
     * JPush and Baidu statistics are told of the resume here and of the pause in onPause, so each
     * visible period gives both of them a matched pair of calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushHelper.onResume(this);
        StatService.onResume(this);
        // Only the app's own IM events send LOGIN_OTHER.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED is defined from API 33 (TIRAMISU), so the flagged registration
            // is used only there and earlier versions take the plain two-argument form below.
            registerReceiver(receiver, new IntentFilter(HLAction.LOGIN_OTHER), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(HLAction.LOGIN_OTHER));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushHelper.onPause(this);
        StatService.onPause(this);
        // Mirrors the registration in onResume, so only an activity between onResume and onPause
        // reacts to LOGIN_OTHER and a paused activity never shows the dialog.
        unregisterReceiver(receiver);
    }

    /**
     * 单点登陆时弹窗显示提示信息
     */
    private void initSingleSignOnDlg() {
        // The listener's callbacks receive the dialog itself and dismiss it before acting, so the
        // dialog is gone whichever button is chosen.
        dialog = new TipDialog.Builder(this).setTitle("系统提示").setMsg("您的账号在另一台设备登陆，是否重新登陆?")
                .setConfirmButton("是")
                .setCancelButton("否").setTipClickListener(new TipDialog.Builder.TipClickListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        // Cancel ends the whole app through HLApplication.exit rather than closing
                        // only this screen.
                        HLApplication.getInstance().exit();
                    }

                    @Override
                    public void onSure(Dialog dialog) {
                        dialog.dismiss();
                        // When no SimpleUser is stored, the dialog is only dismissed and the user
                        // stays on the current screen.
                        final SimpleUser simple = SimpleUser.onGet(BaseActivity.this);
                        if (simple != null) {
                            IAccountService as = new AccountService();
                            // Logs in again with the saved phone and password; a successful login
                            // does nothing further in this callback.
                            as.login(BaseActivity.this, true,
                                    simple.getPhone(), simple.getPwd(), new HLRsp<UserInfo>() {
                                        @Override
                                        public void onSuccess(JsonData jsonData, UserInfo userInfo) {

                                        }

                                        @Override
                                        public void onFailure(HttpError httpError) {
                                            T.showShort("登陆失败");
                                            // A new empty Saler replaces the current one before
                                            // the not-logged-in screen is opened.
                                            HLApplication.setSaler(new Saler());
                                            Intent intent = new Intent(getApplicationContext(), NotLoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });

                        }
                    }

                }).create();
    }


    /**
     * 广播接收者
     */
    private class Recv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Building the dialog lazily here means an activity that never receives the broadcast
            // never creates one.
            if (dialog == null) initSingleSignOnDlg();
            dialog.show();
        }
    }

}
