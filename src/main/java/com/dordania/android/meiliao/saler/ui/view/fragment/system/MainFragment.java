/*
 * Runs the main tabbed screen. A radio-group menu chooses among four tab fragments that are kept
 * in a map keyed by radio-button id. changeFragment hides the current tab and adds or shows the
 * chosen one. A broadcast receiver for incoming IM messages shows an unread badge and raises the
 * application-wide NOTICE counter. initView also starts an update check: its callback either
 * installs a package that is already downloaded, or offers a dialog that downloads with a progress
 * dialog and installs when the download ends. The static currFragment and rgMenu are cleared in
 * onDestroy only while they still belong to this instance.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.message.ConversationActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.message.ConversationListFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopMainFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockMainFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UserCenterFragment;
import com.dordania.android.meiliao.saler.widget.DlgProgress;
import com.dordania.android.meiliao.saler.widget.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页
 */
public class MainFragment extends BaseFragment {

    /**
     * Static, so it keeps the last injected menu group until its screen is destroyed.
     */
    @InjectView(id = R.id.rg_menu)public static RadioGroup rgMenu;
    /**
     * Unread badge, shown while HLApplication.NOTICE is above zero and hidden once the message tab
     * is chosen.
     */
    @InjectView(id = R.id.img_notice)private ImageView imgNotice;
    /**
     * The tab fragment now on screen. It is static because the message receiver reads it. It stays
     * null until the first changeFragment call, and again once its screen is destroyed.
     */
    public static Fragment currFragment;
    /**
     * The host activity's fragment manager, used for every tab transaction.
     */
    private FragmentManager fm;
    /**
     * Maps each menu radio-button id to its tab fragment. initFragment fills it once, so
     * changeFragment ignores any id outside these four.
     */
    private Map<Integer,Fragment> fragmentMap;

    /**
     * Kept so onPercent can push progress into the dialog it built; it stays null until the user
     * confirms an update.
     */
    private DlgProgress.Builder builder;
    /**
     * Kept so a finished or failed download can dismiss the progress dialog.
     */
    private DlgProgress dlgProgress;

    @Override
    public int getLayoutResId() {
        return R.layout.sys_main;
    }

    @Override
    public void initView() {
        fm = activity.getSupportFragmentManager();
        initFragment();
        // initFragment must run first, since changeFragment looks tabs up in fragmentMap. The
        // stock tab opens first; a tab left from an earlier MainActivity is dropped.
        currFragment = null;
        changeFragment(R.id.rb_stock);
        // Restores the badge from the counter held by the application. For example, a NOTICE of 3
        // left from earlier messages shows it, and 0 hides it.
        if(HLApplication.NOTICE > 0) imgNotice.setVisibility(View.VISIBLE);
		else imgNotice.setVisibility(View.GONE);
        // The update check runs each time the view is built, and its result goes to
        // MyCPCheckUpdateCallback.
        BDAutoUpdateSDK.cpUpdateCheck(context,new MyCPCheckUpdateCallback());
    }

    @Override
    public void initData() {
        rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                changeFragment(checkedId);
                // Choosing the message tab counts as reading: the badge is hidden and the shared
                // counter goes back to zero.
                if(checkedId == R.id.rb_message) {
                    imgNotice.setVisibility(View.GONE);
                    HLApplication.NOTICE = 0;
                }
            }
        });
    }

    @Override
    public void initBroadReceiver() {
        /**
         * 收到消息
         */
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Messages are counted only while no ConversationActivity is alive. The badge is
                // skipped when the conversation-list tab is already on screen, but the counter
                // still grows in that case.
                if(!HLApplication.getInstance().existsActivity(ConversationActivity.class)) {
                    if(!MainFragment.currFragment.getClass().equals(ConversationListFragment.class))
                        imgNotice.setVisibility(View.VISIBLE);
                    ++HLApplication.NOTICE;
                }
            }
        }, HLAction.RECEIVER_IM);
    }

    @Override
    public void onDestroy() {
        // The static references are dropped while they are still this screen's, so they keep no
        // closed activity alive; a newer main screen keeps its own.
        if (fragmentMap != null && fragmentMap.containsValue(currFragment)) {
            currFragment = null;
            rgMenu = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing for an unknown id or for the tab already showing. Each tab is added into
     * fyt_main on first use and only hidden or shown after that, so it keeps its state.
     * commitAllowingStateLoss lets the switch run even after the activity has saved its state, but
     * the change may then be lost on restore.
     */
    public void changeFragment(@IdRes int resId) {
        Fragment fragment = fragmentMap.get(resId);
        if(fragment != currFragment && fragment != null) {
            FragmentTransaction ts = fm.beginTransaction();
            if(currFragment != null) ts.hide(currFragment);
            if (!fragment.isAdded()) ts.add(R.id.fyt_main, fragment);
            else ts.show(fragment);
            ts.commitAllowingStateLoss();
            // The field is set as soon as the transaction is committed, not when it executes, so
            // the next call hides the right fragment.
            currFragment = fragment;
        }
    }

    /**
     * Lint's suggestion of a SparseArray for Integer keys is silenced, because the map is used
     * through the Map interface.
     */
    @SuppressLint("UseSparseArrays")
    private void initFragment() {
        // Each call builds a fresh map with four new fragments; they are created eagerly but
        // attached only when changeFragment first shows them.
        fragmentMap = new HashMap<Integer, Fragment>();
        fragmentMap.put(R.id.rb_shop, new ShopMainFragment());
        fragmentMap.put(R.id.rb_stock, new StockMainFragment());
        fragmentMap.put(R.id.rb_message, new ConversationListFragment());
        fragmentMap.put(R.id.rb_mine, new UserCenterFragment());
    }

    /**
     * A ready install path takes priority and is installed straight away. Otherwise, non-null
     * update info opens a dialog with the change log and a title such as "name->version". When
     * both are empty, nothing happens.
     */
    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
        @Override
        public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
            if(infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
                BDAutoUpdateSDK.cpUpdateInstall(context,infoForInstall.getInstallPath());
            } else if(info != null) {
                UpdateDialog dialog = new UpdateDialog.Builder(context)
                        .setInfo(info.getAppChangeLog())
                        .setTitle(info.getAppSname() + "->" + info.getAppVersionName())
                        .setOnClickListener(new UpdateDialog.OnUpdateClickListener() {
                            @Override
                            public void onClick() {
                                // The builder is stored before create() so that later progress
                                // updates reach this same dialog.
                                builder = new DlgProgress.Builder(context);
                                dlgProgress = builder.create();
                                // 获取对话框窗口参数
                                Window window = dlgProgress.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();
                                // The width is 80% of DipUtil.getWidth, truncated by the int cast.
                                // For example, 1080 gives 864. The update dialog below is sized
                                // the same way.
                                lp.width = (int) (DipUtil.getWidth(context) * 0.8);
                                window.setAttributes(lp);
                                dlgProgress.show();
                                // Download events go to UpdateDownloadCallback, which drives and
                                // then closes the progress dialog.
                                BDAutoUpdateSDK.cpUpdateDownload(context, info, new UpdateDownloadCallback());
                            }
                        })
                        .create();
                // 获取对话框窗口参数
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (DipUtil.getWidth(context) * 0.8);
                window.setAttributes(lp);
                dialog.show();
            }
        }
    }

    /**
     * On completion it dismisses the progress dialog and then installs from the returned path. On
     * failure it shows a message and dismisses. onStart and onStop do nothing.
     */
    private class UpdateDownloadCallback implements CPUpdateDownloadCallback {
        @Override
        public void onDownloadComplete(String apkPath) {
            // The dialog is dismissed only if it exists and is still showing, for example not
            // already closed by the user.
            if(dlgProgress != null && dlgProgress.isShowing()) {
                dlgProgress.dismiss();
            }
            BDAutoUpdateSDK.cpUpdateInstall(context, apkPath);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
            // The download percent is passed to the progress dialog.
            if(builder != null) builder.setProgress(percent);
        }

        @Override
        public void onFail(Throwable throwable, String content) {
            showMessage("下载失败");
            if(dlgProgress != null && dlgProgress.isShowing()) {
                dlgProgress.dismiss();
            }
        }

        @Override
        public void onStop() {

        }
    }
}
