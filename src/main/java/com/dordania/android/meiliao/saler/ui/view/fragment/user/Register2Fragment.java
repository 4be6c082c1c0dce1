/*
 * Runs the second registration step: the user sets and confirms a password for the phone number
 * passed in from the first step. The commit button hands off to Register2Presenter, which gets the
 * password pair, user name and device ID through the view getters. On success the fragment
 * broadcasts the register event, opens shop registration with the phone, and closes itself.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.presenter.user.Register2Presenter;
import com.dordania.android.meiliao.saler.ui.view.activity.user.RegisterShopActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IRegister2View;

public class Register2Fragment extends BaseFragment implements IRegister2View{

    /**
     * Argument key for the phone number; Register1Fragment uses the same key when it starts this
     * step.
     */
    public static final String EXTRA_NAME = "register2Fragment.userName";
    @InjectView(id = R.id.edt_pwd)
    private EditText edtPwd;
    @InjectView(id = R.id.edt_pwd_affirm)
    private EditText edtPwdAffirm;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    private Register2Presenter presenter;

    public static Register2Fragment newInstance(String userName){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAME,userName);
        Register2Fragment fragment = new Register2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_register_2;
    }

    @Override
    public int getCustomerTheme() {
        return R.style.skinStyle1;
    }

    @Override
    public String getTvBarTitle() {
        return "注册会员";
    }

    @Override
    public void initView() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Must run before any commit click, since onClick calls the presenter directly.
        presenter = new Register2Presenter(context,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                presenter.onRegister();
                break;
        }
    }

    @Override
    public String getPwd() {
        return edtPwd.getText().toString().trim();
    }

    @Override
    public String getPwdAffirm() {
        return edtPwdAffirm.getText().toString().trim();
    }

    @Override
    public String getUserName() {
        // Expects arguments to have been set, as newInstance does; without them there is no bundle
        // to read.
        return getArguments().getString(EXTRA_NAME);
    }

    @Override
    public String getIMEI() {
        // Reads the device ID from TelephonyManager on each call; nothing is cached.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    @Override
    /***
     *  注册成功
     * @param phone
     */
    public void onRegisterSuccess(String phone) {
        // Sent first so Register1Fragment, which finishes on HLAction.REGISTER, closes; then the
        // shop step opens and this screen closes.
        context.sendBroadcast(HLIntent.register());
        Bundle bundle = new Bundle();
        bundle.putString(RegisterShopFragment.EXTRA_PHONE,phone);
        jumpToAct(RegisterShopActivity.class,bundle);
        onFinish();
    }
}
