/*
 * Runs the first step of password recovery: the user enters a phone number, requests a
 * verification code and submits it, while FindPwd1Presenter makes the requests and calls back
 * through IFindPwd1View. The code button doubles as a 60-tick countdown driven by the BszTimer in
 * the timer field, which afterCodeSend creates and which the finish, failure, resume and destroy
 * paths cancel. After validation the phone number is passed on to the next step's activity. This
 * screen closes itself when a FIND_PWD broadcast arrives.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.widget.timer.BszTimer;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.presenter.user.FindPwd1Presenter;
import com.dordania.android.meiliao.saler.ui.view.activity.user.FindPwd2Activity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IFindPwd1View;

public class FindPwd1Fragment extends BaseFragment implements IFindPwd1View{
    @InjectView(id = R.id.edt_phone)
    private EditText edtPhone;
    @InjectView(id = R.id.btn_code)
    private Button btnCode;
    @InjectView(id = R.id.edt_code)
    private EditText edtCode;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    private BszTimer timer;
    private FindPwd1Presenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.user_find_pwd_1;
    }

    @Override
    public int getCustomerTheme() {
        return R.style.skinStyle1;
    }

    @Override
    public String getTvBarTitle() {
        return "找回密码";
    }

    @Override
    public void initView() {
        // Both buttons route to onClick below, which picks the presenter call by view id.
        btnCommit.setOnClickListener(this);
        btnCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new FindPwd1Presenter(context,this);
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFinish();
            }
        }, HLAction.FIND_PWD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                presenter.onValidateCode();
                break;
            case R.id.btn_code:
                presenter.onGetCode();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        btnCode.setEnabled(true);
        btnCode.setText("发送验证码");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (timer != null) {
            timer.cancel();
        }
        // Any countdown still running is dropped on resume, so the code button is usable again
        // whenever the screen comes back to the front.
        btnCode.setEnabled(true);
        btnCode.setText("发送验证码");
        super.onResume();
    }

    @Override
    public String getPhone() {
        return edtPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return edtCode.getText().toString().trim();
    }

    @Override
    public void afterCodeSend() {
        // Disabling the button blocks a second code request until the countdown finishes or the
        // send fails.
        btnCode.setEnabled(false);
        timer = new BszTimer(60);
        timer.start();
        timer.setTimerListener(new BszTimer.ITimerListener() {
            @Override
            public void onFinish() {
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
                // The null check covers a field that has already been cleared; clearing it lets
                // onResume and onDestroy skip the cancel.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override
            public void onTick(long seconds) {
                btnCode.setText(seconds + "秒后，再次发送");
            }
        });
    }

    @Override
    public void onCodeFailure() {
        btnCode.setText("获取验证码");
        btnCode.setEnabled(true);
        // Same reset as the countdown's finish, so after a failed send the user can ask for a code
        // again at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onValidateSuccess() {
        Bundle data = new Bundle();
        // The key is the one FindPwd2Fragment.getPhone reads from its arguments.
        data.putString(FindPwd2Fragment.EXTRA_PHONE,getPhone());
        jumpToAct(FindPwd2Activity.class, data);
    }
}
