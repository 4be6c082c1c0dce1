/*
 * Shows a start screen for users who are not logged in. Its two buttons open the login or
 * registration activity. Both back paths exit the whole application instead of returning.
 * Receivers for the LOGIN and REGISTER broadcasts finish this screen once either action completes
 * elsewhere.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.Register1Activity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

public class NotLoginFragment extends BaseFragment {

    @InjectView(id = R.id.btn_login)private Button btnLogin;
    @InjectView(id = R.id.btn_register)private Button btnRegister;

    @Override
    public int getLayoutResId() {
        return R.layout.sys_not_login;
    }

    @Override
    public void initView() {
        // The fragment itself is the click listener, and onClick tells the buttons apart by view
        // id.
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onBack() {
        HLApplication.getInstance().exit();
    }

    @Override
    protected void onKeyBack() {
        HLApplication.getInstance().exit();
    }

    @Override
    public void initBroadReceiver() {
        // Either broadcast simply closes this screen; the intent's contents are not read.
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFinish();
            }
        }, HLAction.LOGIN);
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFinish();
            }
        }, HLAction.REGISTER);
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.btn_login: jumpToAct(LoginActivity.class, null);break;
            case R.id.btn_register: jumpToAct(Register1Activity.class, null); break;
        }
    }
}
