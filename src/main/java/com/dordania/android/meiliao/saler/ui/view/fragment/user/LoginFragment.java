/*
 * Drives the login screen: it reads phone and password for LoginPresenter, pre-fills the phone
 * from the saved SimpleUser and swaps the avatar as the phone field changes. The user field and
 * the isSet flag are shared between initView and the phone TextWatcher, which together decide
 * whether the saved head image or the default one is shown. On success it broadcasts a login
 * event, opens MainActivity and closes this screen. showUpgradeView, called from the presenter,
 * instead offers to open shop registration. A REGISTER broadcast also closes the screen, and the
 * back-close argument makes both back paths exit the whole app.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;
import com.dordania.android.meiliao.saler.ui.presenter.user.LoginPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.FindPwd1Activity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.Register1Activity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.RegisterShopActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.ILoginView;
import com.dordania.android.meiliao.saler.widget.TipDialog;

/**
 * 用户登录界面
 */
public class LoginFragment extends BaseFragment implements ILoginView{
    /**
     * Argument key for a flag that, when true, makes back exit the app instead of just closing
     * this screen.
     */
    public static final String EXTRA_BACK_CLOSE = "loginFragment.back_close";
    @InjectView(id = R.id.lyt_bg)
    private LinearLayout lytBg;
    @InjectView(id = R.id.img_login)
    private SimpleDraweeView imgLogin;
    @InjectView(id = R.id.edt_phone)
    private EditText edtPhone;
    @InjectView(id = R.id.edt_pwd)
    private EditText edtPwd;

    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;
    @InjectView(id = R.id.btn_register)
    private Button btnRegister;
    @InjectView(id = R.id.btn_pwd_find)
    private Button btnPwdFind;

    /**
     * Saved login read in initView; it is null when nothing is saved, and the watcher then treats
     * every input as a non-match.
     */
    public SimpleUser user;

    private LoginPresenter presenter;

    /**
     * True once the watcher has switched to the default image for a non-matching number, so
     * further keystrokes do not reload it; it is reset whenever the saved head is shown or the
     * field is emptied.
     */
    private boolean isSet;

    public static LoginFragment newInstance(boolean backClose) {
        Bundle data = new Bundle();
        data.putBoolean(EXTRA_BACK_CLOSE, backClose);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_login;
    }

    @Override
    public int getCustomerTheme() {
        return R.style.skinStyle1;
    }

    @Override
    public String getTvBarTitle() {
        return "登录";
    }

    @Override
    public void initView() {
        btnCommit.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnPwdFind.setOnClickListener(this);
        lytBg.getLayoutParams().width = screenWidth;
        // Keeps a 645:350 aspect ratio. Multiplying before dividing avoids an integer quotient of
        // zero: a 1080-pixel width gives 378000 / 645 = 586 pixels of height.
        lytBg.getLayoutParams().height = screenWidth * 350 / 645;


        // Pre-fills the phone field from the saved login, if there is one. The saved password is
        // kept for auto-login only and is not shown in the password field.
        user = SimpleUser.onGet(context);
        if (user != null) {
            edtPhone.setText(user.getPhone());

            if (TextUtils.isNotEmpty(user.getHeadUrl())) {
                imgLogin.setImageURI(Uri.parse(user.getHeadUrl()));
            } else{
                imgLogin.setImageURI(Uri.parse("res://" + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1));
            }
        } else {
            imgLogin.setImageURI(Uri.parse("res://" + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1));
        }

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: the saved phone is 13800000000 and it has a head URL. Deleting the last
                // digit shows the default image and sets isSet, typing more wrong digits changes
                // nothing, and restoring the exact number brings the saved head back.
                if (user != null && TextUtils.isNotEmpty(s)) {
                    if (TextUtils.isNotEmpty(user.getHeadUrl()) && TextUtils.isEqual(user.getPhone(),s.toString())) {
                        imgLogin.setImageURI(Uri.parse(user.getHeadUrl()));
                        isSet = false;
                    } else if (!isSet){
                        imgLogin.setImageResource(R.mipmap.ic_def_head_1);
                        isSet = true;
                    }
                } else {
                    // No saved user or an empty field always shows the default image and clears
                    // the flag.
                    isSet = false;
                    imgLogin.setImageResource(R.mipmap.ic_def_head_1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        presenter = new LoginPresenter(context, this);
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFinish();
            }
        }, HLAction.REGISTER);
    }

    @Override
    protected void onBack() {
        // Relies on the arguments set by newInstance; if the key is absent from the bundle, the
        // normal back behavior is used.
        if (getArguments().getBoolean(EXTRA_BACK_CLOSE, false)) {
            HLApplication.getInstance().exit();
        } else {
            super.onBack();
        }
    }

    @Override
    protected void onKeyBack() {
        if (getArguments().getBoolean(EXTRA_BACK_CLOSE, false)) {
            HLApplication.getInstance().exit();
        } else {
            super.onKeyBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                presenter.onLogin();
                break;
            case R.id.btn_register:
                jumpToAct(Register1Activity.class,null);
                break;
            case R.id.btn_pwd_find:
                jumpToAct(FindPwd1Activity.class,null);
                break;
        }
    }

    @Override
    public String getPhone() {
        return edtPhone.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return edtPwd.getText().toString().trim();
    }

    @Override
    public void onLoginSuccess() {
        context.sendBroadcast(HLIntent.login());
        jumpToAct(MainActivity.class, null);
        onFinish();
    }

    @Override
    public void showUpgradeView() {
        TipDialog dialog = new TipDialog.Builder(context).setCancelButton("取消").setConfirmButton("升级为卖家")
                .setMsg("该账号已被注册为买家账号，完善店铺信息即可免费注册为卖家账号。").setTitle("系统提示")
                .setConfirmColor(getResources().getColor(R.color.white)).setConfirmBackground(R.drawable.bg_radius_5_red)
                .setTipClickListener(new TipDialog.Builder.TipClickListener() {

                    @Override
                    public void onCancel(Dialog dialog) {
                        // Cancelling replaces the application's current user with a new, empty
                        // UserInfo before closing the dialog.
                        HLApplication.setUser(new UserInfo());
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure(Dialog dialog) {
                        Bundle data = new Bundle();
                        // Passes the typed phone under RegisterShopFragment.EXTRA_PHONE so the
                        // shop registration screen can pick it up.
                        data.putString(RegisterShopFragment.EXTRA_PHONE,getPhone());
                        jumpToAct(RegisterShopActivity.class, data);
                        dialog.dismiss();
                    }
                }).create();
        // Not cancelable, so the dialog can only be left through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
