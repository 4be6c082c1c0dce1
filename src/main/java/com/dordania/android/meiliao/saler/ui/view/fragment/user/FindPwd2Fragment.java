/*
 * Runs the second step of password recovery: the user types a new password twice, and
 * FindPwd2Presenter resets it for the phone number carried in the fragment arguments. On success
 * it sends the broadcast built by HLIntent.findPwd() and then closes itself, so other screens
 * listening for that broadcast can react.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.presenter.user.FindPwd2Presenter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IFindPwd2View;

public class FindPwd2Fragment extends BaseFragment implements IFindPwd2View{
    public static final String EXTRA_PHONE = "findPwd2Fragment.phone";

    @InjectView(id = R.id.edt_pwd)
    private EditText edtPwd;
    @InjectView(id = R.id.edt_pwd_affirm)
    private EditText edtPwdAffirm;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    private FindPwd2Presenter presenter;

    /**
     * Stores the phone number under EXTRA_PHONE for getPhone to read back; creating the fragment
     * any other way leaves it no arguments to read.
     */
    public static FindPwd2Fragment newInstance(String phone) {
        Bundle data = new Bundle();
        data.putString(EXTRA_PHONE, phone);
        FindPwd2Fragment fragment = new FindPwd2Fragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_find_pwd_2;
    }

    @Override
    public int getCustomerTheme() {
        return R.style.skinStyle1;
    }

    @Override
    public String getTvBarTitle() {
        return "输入新密码";
    }

    @Override
    public void initView() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new FindPwd2Presenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                presenter.onResetPwd();
                break;
        }
    }

    @Override
    public String getPwd() {
        // Both password fields are trimmed, so leading or trailing spaces are never part of what
        // the presenter receives.
        return edtPwd.getText().toString().trim();
    }

    @Override
    public String getPwdAffirm() {
        return edtPwdAffirm.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        // Bundle.getString gives null when the bundle holds no EXTRA_PHONE entry.
        return getArguments().getString(EXTRA_PHONE);
    }

    @Override
    public void onResetSuccess() {
        context.sendBroadcast(HLIntent.findPwd());
        onFinish();
    }
}
