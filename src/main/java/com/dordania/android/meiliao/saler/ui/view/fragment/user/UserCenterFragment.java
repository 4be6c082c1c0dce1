/*
 * Profile tab. It shows the user's name, phone and avatar, links to the sub-screens, and runs an
 * in-app update check through the Baidu auto-update SDK. loadInfo redraws the header from
 * HLApplication's user state. It runs from initData and again on each login, info-update, register
 * or password-change broadcast. Tapping the version row shows a loading dialog and starts a check.
 * MyCPCheckUpdateCallback then installs a package that is already present, offers an update dialog
 * that starts a download, or reports that the app is current. UpdateDownloadCallback drives the
 * progress dialog created when an update is accepted, and installs the APK when the download
 * completes.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.user.AboutActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.FeedBackActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UserInfoActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UserSetActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLRequest;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.util.version.VersionUtil;
import com.dordania.android.meiliao.saler.widget.DlgProgress;
import com.dordania.android.meiliao.saler.widget.UpdateDialog;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(id = R.id.img_head)
    private SimpleDraweeView imgHead;
    @InjectView(id = R.id.tv_name)
    private TextView tvName;
    @InjectView(id = R.id.tv_phone)
    private TextView tvPhone;
    @InjectView(id = R.id.lyt_user_info)
    private LinearLayout lytUserInfo;
    @InjectView(id = R.id.lyt_version)
    private LinearLayout lytVersion;
    @InjectView(id = R.id.lyt_feed_back)
    private LinearLayout lytFeedBack;
    @InjectView(id = R.id.lyt_about)
    private LinearLayout lytAbout;
    @InjectView(id = R.id.lyt_set)
    private LinearLayout lytSet;
    @InjectView(id = R.id.tv_version)
    private TextView tvVersion;
    /**
     * Created once in initView and reused for every update check; the check callback dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Stays null until the user accepts an update, which is why the download callbacks test it
     * before use.
     */
    private DlgProgress dlgProgress;
    /**
     * Kept as a field because onPercent updates progress through the builder, not through the
     * dialog.
     */
    private DlgProgress.Builder builder;

    @Override
    public String getTvBarTitle() {
        return "我";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_center;
    }

    @Override
    public void initView() {
        lytUserInfo.setOnClickListener(this);
        lytVersion.setOnClickListener(this);
        lytFeedBack.setOnClickListener(this);
        lytAbout.setOnClickListener(this);
        lytSet.setOnClickListener(this);
        // The version row shows the installed version next to the check-for-update entry.
        tvVersion.setText(VersionUtil.getVersion(context));
        dialog = new LoadingDialog.Builder(context).setTitle("检测中 ...").create();
    }

    @Override
    public void initData() {
        loadInfo();
    }

    @Override
    public void initBroadReceiver() {
        // The login, info-update and register broadcasts all just redraw the header from the
        // current HLApplication state.
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadInfo();
            }
        }, HLAction.LOGIN);

        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadInfo();
            }
        }, HLAction.UPDATE_INFO);

        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadInfo();
            }
        }, HLAction.REGISTER);

        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The cached user is cleared before the redraw, so the header is rebuilt without
                // the stale user data.
                HLApplication.setUser(null);
                loadInfo();
            }
        }, HLAction.UPDATE_PWD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_user_info:
                // The info screen opens only when isLogin returns true; the other rows open
                // without any login check.
                if (isLogin(HLRequest.RQ_USER_INFO, null))
                    jumpToAct(UserInfoActivity.class, null);
                break;
            case R.id.lyt_set:
                jumpToAct(UserSetActivity.class, null);
                break;
            case R.id.lyt_version:
                // The loading dialog is shown before the asynchronous check and dismissed first
                // thing in its callback, whatever the outcome.
                dialog.show();
                BDAutoUpdateSDK.cpUpdateCheck(context, new MyCPCheckUpdateCallback());
                break;
            case R.id.lyt_feed_back:
                jumpToAct(FeedBackActivity.class, null);
                break;
            case R.id.lyt_about:
                jumpToAct(AboutActivity.class, null);
                break;
        }
    }

    private void loadInfo() {
        // Logged in: show the nickname and phone, and use the user's face URL or the bundled
        // default avatar when that URL is empty.
        if (HLApplication.isLogin()) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(HLApplication.userNick());
            tvPhone.setText(HLApplication.userMobile());
            String url = HLApplication.userFace();
            Uri uri;
            if (TextUtils.isEmpty(url))
                uri = Uri.parse("res://" + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1);
            else
                uri = Uri.parse(url);
            imgHead.setImageURI(uri);
        } else {
            // Logged out: hide the name, put the not-logged-in text in the phone field, and always
            // show the default head.
            tvName.setVisibility(View.GONE);
            tvPhone.setText("未登录");
            imgHead.setImageURI(Uri.parse("res://" + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only forwarded to the superclass; this screen acts on none of them.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Receives the SDK's update-check result and picks one of three outcomes.
     */
    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
            dialog.dismiss();
            // A non-empty install path wins and is installed directly. Otherwise, non-null update
            // info opens the update dialog. When neither applies, the user is told the app is up
            // to date.
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath()))
                BDAutoUpdateSDK.cpUpdateInstall(context, infoForInstall.getInstallPath());
            else if (info != null) {
                // The dialog title joins the app's short name and the new version name with "->",
                // and the body shows the change log.
                UpdateDialog updateDialog = new UpdateDialog.Builder(context).setInfo(info.getAppChangeLog())
                        .setTitle(info.getAppSname() + "->" + info.getAppVersionName())
                        .setOnClickListener(new UpdateDialog.OnUpdateClickListener() {
                            @Override
                            public void onClick() {
                                // The progress dialog is built only when the user accepts, and the
                                // builder is kept so later progress callbacks can reach it.
                                builder = new DlgProgress.Builder(context);
                                dlgProgress = builder.create();
                                Window window = dlgProgress.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();
                                // The dialog is sized to 80% of DipUtil.getWidth; for example, a
                                // width of 1080 gives 864 after the int cast.
                                lp.width = (int) (DipUtil.getWidth(context) * 0.8);
                                window.setAttributes(lp);
                                dlgProgress.show();
                                // The download starts only after the progress dialog is on screen,
                                // so the first onPercent has a visible dialog to update.
                                BDAutoUpdateSDK.cpUpdateDownload(context, info, new UpdateDownloadCallback());
                            }
                        })
                        .create();
                Window window = updateDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Uses the same 80% width rule as the progress dialog.
                lp.width = (int) (DipUtil.getWidth(context) * 0.8);
                window.setAttributes(lp);
                updateDialog.show();
            } else {
                showMessage("当前已是最新版本");
            }
        }
    }

    private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
            // Guarded because builder is set only on the accept path; progress with no builder is
            // dropped.
            if (builder != null)
                builder.setProgress(percent);
        }

        @Override
        public void onFail(Throwable error, String content) {
            // On failure, the message is shown and the progress dialog is closed if it is still
            // visible; no retry is attempted.
            showMessage("下载失败");
            if (dlgProgress != null && dlgProgress.isShowing()) {
                dlgProgress.dismiss();
            }
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDownloadComplete(String apkPath) {
            // The progress dialog is closed before the install is handed off, so it does not stay
            // over the installer.
            if (dlgProgress != null && dlgProgress.isShowing()) {
                dlgProgress.dismiss();
            }

            // The downloaded APK path goes straight to the SDK installer.
            BDAutoUpdateSDK.cpUpdateInstall(context, apkPath);
        }
    }
}
