/*
 * Profile editing screen showing the avatar, nickname, phone and company. The IUserInfoView
 * methods are callbacks for the UserInfoPresenter built in initData. Text fields are edited in
 * UpdateActivity, started for result, and the avatar is edited through a pick-or-shoot, crop and
 * upload flow. onActivityResult dispatches on the request codes: it updates the shown field,
 * writes the new value into HLApplication, and for the nickname broadcasts an info update. tempUri
 * is shared across the avatar steps, so it is saved and restored when the fragment is recreated.
 * Logout resets the stored user, blanks the saved password and restarts at the not-logged-in
 * screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;
import com.dordania.android.meiliao.saler.ui.presenter.user.UserInfoPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UpdateActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.UpdatePwdActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IUserInfoView;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;
import com.dordania.android.meiliao.saler.widget.TipDialog;

public class UserInfoFragment extends BaseFragment implements IUserInfoView, View.OnClickListener {

    /**
     * Key under which the editor screens return the new value; onActivityResult reads it for every
     * request code.
     */
    public static final String EXTRA_DATA = "userInfoFragment.data";
    /**
     * The photo request codes (1001 to 1003) and the editor codes (1 to 3) are all distinct, so a
     * single switch in onActivityResult can tell every result apart.
     */
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP = 1003;
    private static final int REQUEST_NICK = 2;
    private static final int REQUEST_COMPANY = 3;
    private static final int REQUEST_PHONE = 1;

    @InjectView(id = R.id.img_head)
    private SimpleDraweeView imgHead;
    @InjectView(id = R.id.tv_nick)
    private TextView tvNick;
    @InjectView(id = R.id.lyt_nick)
    private LinearLayout lytNick;
    @InjectView(id = R.id.lyt_account_security)
    private LinearLayout lytAccountSecurity;
    @InjectView(id = R.id.btn_logout)
    private Button btnLogout;
    @InjectView(id = R.id.tv_phone)
    private TextView tvPhone;
    @InjectView(id = R.id.nickname)
    private TextView tvNickName;
    @InjectView(id = R.id.user_name)
    private TextView tvUserName;
    @InjectView(id = R.id.tv_company)
    private TextView tvCompany;
    @InjectView(id = R.id.lyt_company)
    private LinearLayout lytCompany;

    private UserInfoPresenter presenter;
    private PopPhotoSelect photoSelect;
    private PhotoUtil photoUtil;
    /**
     * First holds the camera's output location, then is replaced by the crop output location,
     * which REQUEST_CROP uploads.
     */
    private Uri tempUri;

    @Override
    public String getTvBarTitle() {
        return "个人信息";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_info;
    }

    @Override
    public void initView() {
        lytCompany.setOnClickListener(this);
        lytNick.setOnClickListener(this);
        lytAccountSecurity.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        photoUtil = PhotoUtil.getInstance();
        btnLogout.setOnClickListener(this);

        // After either choice the popup dismisses itself, so it does not stay over the launched
        // picker or camera.
        photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
            @Override
            public void onItemClick(PopPhotoSelect.Item item) {
                switch (item) {
                    case GALLERY:
                        jumpToActForResult(photoUtil.selectPhoto(), REQUEST_GALLERY);
                        break;
                    case CAMERA:
                        // A fresh temp URI is created for the camera to write into and kept, so
                        // the camera result can be passed on to cropping.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.takePicture(tempUri), REQUEST_CAMERA);
                        break;
                }

                if (photoSelect != null && photoSelect.isShowing())
                    photoSelect.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        presenter = new UserInfoPresenter(this, getActivity());
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A password change closes this screen.
                onFinish();
            }
        }, HLAction.UPDATE_PWD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets tempUri back, so the camera's result still finds its picture.
        if (savedInstanceState != null) tempUri = savedInstanceState.getParcelable("tempUri");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "tempUri" key that onCreate reads back.
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other non-OK results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // camera and crop results may come back without an intent
            String param = data != null ? data.getStringExtra(EXTRA_DATA) : null;
            switch (requestCode) {
                case REQUEST_GALLERY:
                    if (data != null) {
                        // The picked image is the crop source, and a new temp URI becomes the crop
                        // target for REQUEST_CROP to read.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.cropPhoto(data.getData(), tempUri, 1, 1, 130, 130), REQUEST_CROP);
                    }
                    break;
                case REQUEST_CAMERA:
                    // The camera photo's URI is copied out before tempUri is replaced with the
                    // crop target; without the copy, the photo's location would be lost.
                    Uri uri = tempUri;
                    tempUri = photoUtil.getTempUri();
                    jumpToActForResult(photoUtil.cropPhoto(uri, tempUri, 1, 1, 130, 130), REQUEST_CROP);
                    break;
                case REQUEST_CROP:
                    // By this point tempUri holds the cropped image, and its string form is sent
                    // to the presenter.
                    presenter.updateHead(context, tempUri.toString());
                    break;
                case REQUEST_NICK:
                    // The header name is refreshed only when both the stored mobile and nickname
                    // are non-empty, and the info-update broadcast then lets other screens redraw.
                    setNick(param);
                    HLApplication.setNickName(param);
                    if (TextUtils.isNotEmpty(HLApplication.userMobile()) && TextUtils.isNotEmpty(HLApplication.userNick())) {
                        setName(HLApplication.userNick(), HLApplication.userMobile());
                    }
                    context.sendBroadcast(HLIntent.updateInfo());
                    break;
                case REQUEST_PHONE:
                    // Unlike the nickname case, phone and company changes are stored without a
                    // broadcast.
                    setPhone(param);
                    HLApplication.setUserMobile(param);
                    break;
                case REQUEST_COMPANY:
                    setCompany(param);
                    HLApplication.setCompany(param);
                    break;
            }
        }
    }

    @Override
    protected void onKeyBack() {
        // Back closes an open photo popup first; only without one does it fall through to the
        // default back handling.
        if (photoSelect != null && photoSelect.isShowing())
            photoSelect.dismiss();
        else
            super.onKeyBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                // The popup is anchored to the bottom of the root layout.
                photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lyt_nick:
                // Nickname and company edits go through the presenter rather than opening the
                // editor directly.
                presenter.jumpToUpdate(UpdateFragment.UP_NICK);
                break;
            case R.id.lyt_company:
                presenter.jumpToUpdate(UpdateFragment.UP_COMPANY);
                break;
            case R.id.lyt_account_security:
                jumpToAct(UpdatePwdActivity.class, null);
                break;
            case R.id.btn_logout: // 退出登录
                new TipDialog.Builder(context).setTitle("系统提示")
                        .setMsg("确认退出当前账号")
                        .setConfirmButton("确认")
                        .setConfirmColor(getResources().getColor(R.color.white))
                        .setConfirmBackground(R.drawable.bg_radius_5_red)
                        .setCancelButton("取消")
                        .setTipClickListener(new TipDialog.Builder.TipClickListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure(Dialog dialog) {
                                // Logout stores an empty UserInfo rather than null, keeps the
                                // saved SimpleUser but blanks its password, then opens the
                                // not-logged-in screen and clears the activity stack.
                                HLApplication.setUser(new UserInfo());
                                SimpleUser user = SimpleUser.onGet(context);
                                if (user != null) {
                                    user.setPwd("");
                                    user.onSave(context);
                                }
                                dialog.dismiss();
                                jumpToAct(NotLoginActivity.class, null);
                                HLApplication.getInstance().clearActivity();
                            }
                        }).create().show();
                break;
        }
    }

    @Override
    public void showEmpty(boolean show) {
        // Empty state hides the whole root layout rather than showing a placeholder.
        if (show)
            findViewById(R.id.lyt_root).setVisibility(View.GONE);
        else
            findViewById(R.id.lyt_root).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    public void setHead(String head) {
        // An empty head URL falls back to the bundled default avatar, as in UserCenterFragment.
        if (TextUtils.isNotEmpty(head)) {
            imgHead.setImageURI(Uri.parse(head));
        } else {
            imgHead.setImageURI(Uri.parse("res://" + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1));
        }
    }

    @Override
    public void setNick(String nick) {
        tvNick.setText(nick);
    }

    @Override
    public void setPhone(String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void setCompany(String company) {
        tvCompany.setText(company);
    }

    @Override
    public void jumpToUpdateNick(String nick) {
        Bundle args = new Bundle();
        args.putString(UpdateFragment.EXTRA_TYPE, UpdateFragment.UP_NICK);
        args.putString(UpdateFragment.EXTRA_DATA, nick);
        // The editor is opened with the field type and current value; its result returns under
        // REQUEST_NICK.
        jumpToActForResult(UpdateActivity.class, args, REQUEST_NICK);
    }

    @Override
    public void onUpdateSuccess() {
        // Lets other screens, such as the profile tab, reload after the presenter reports a
        // successful update.
        context.sendBroadcast(HLIntent.updateInfo());
    }

    @Override
    public void setNickGravity(int gravity, int color) {
        tvNick.setGravity(gravity);
        tvNick.setTextColor(color);
    }

    @Override
    public void setCompanyGravity(int gravity, int color) {
        tvCompany.setGravity(gravity);
        tvCompany.setTextColor(color);
    }

    @Override
    public void jumpToUpdatePhone(String phone) {
        Bundle args = new Bundle();
        args.putString(UpdateFragment.EXTRA_TYPE, UpdateFragment.UP_PHONE);
        args.putString(UpdateFragment.EXTRA_DATA, phone);
        // The result returns under REQUEST_PHONE and is stored as the user's mobile.
        jumpToActForResult(UpdateActivity.class, args, REQUEST_PHONE);
    }

    @Override
    public void setName(String nickName, String userName) {
        // Fills the two header labels; onActivityResult calls this with the stored nickname and
        // mobile.
        tvNickName.setText(nickName);
        tvUserName.setText(userName);
    }

    @Override
    public void jumpToUpdateCompany(String company) {
        Bundle args = new Bundle();
        args.putString(UpdateFragment.EXTRA_TYPE, UpdateFragment.UP_COMPANY);
        args.putString(UpdateFragment.EXTRA_DATA, company);
        // The result returns under REQUEST_COMPANY and is stored through HLApplication.setCompany.
        jumpToActForResult(UpdateActivity.class, args, REQUEST_COMPANY);
    }

}
