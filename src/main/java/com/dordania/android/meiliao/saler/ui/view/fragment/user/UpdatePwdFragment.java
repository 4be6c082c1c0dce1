/*
 * Lets the user change their password. The three trimmed field values are exposed to an
 * UpdatePwdPresenter through the IUpdatePwdView getters, and the commit button hands control to
 * that presenter. When the presenter calls onUpdateSuccess, the fragment broadcasts the change,
 * opens the login screen and clears the activity stack.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.presenter.user.UpdatePwdPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IUpdatePwdView;

public class UpdatePwdFragment extends BaseFragment implements IUpdatePwdView{

    @InjectView(id = R.id.edt_pwd_old)
    private EditText edtPwdOld;

    @InjectView(id = R.id.edt_pwd_new)
    private EditText edtPwdNew;

    @InjectView(id = R.id.edt_pwd_affirm)
    private EditText edtPwdAffirm;

    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;
    private UpdatePwdPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.user_update_pwd;
    }

    @Override
    public String getTvBarTitle() {
        return "修改密码";
    }

    @Override
    public void initView() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // onClick dereferences presenter, so it has to exist before the commit button can be
        // pressed.
        presenter = new UpdatePwdPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                // Only the context is passed; the presenter reaches the field values through the
                // getters below.
                presenter.onUpdatePwd(context);
                break;
        }
    }

    @Override
    public String getPwdNew() {
        // Trimming drops surrounding spaces, so whitespace-only input comes back as an empty
        // string.
        return edtPwdNew.getText().toString().trim();
    }

    @Override
    public String getPwdAffirm() {
        return edtPwdAffirm.getText().toString().trim();
    }

    @Override
    public String getPwdOld() {
        return edtPwdOld.getText().toString().trim();
    }

    @Override
    public void onUpdateSuccess() {
        // The broadcast goes out before the activity stack is cleared, so receivers registered by
        // screens that are still open get it first.
        context.sendBroadcast(HLIntent.updatePwd());
        Bundle args = new Bundle();
        args.putBoolean(LoginFragment.EXTRA_BACK_CLOSE,true);
        jumpToAct(LoginActivity.class,args);
        // This runs after jumpToAct, so the login activity is started before the rest of the stack
        // is cleared.
        HLApplication.getInstance().clearActivity();
    }
}
