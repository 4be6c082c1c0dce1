/*
 * Runs the first registration step: the user enters a phone number, asks for a verification code
 * and, once the agreement box is ticked, submits the code. Clicks go to Register1Presenter, which
 * reads input through getPhone and getCode, while afterCodeSend, onCodeFailure and
 * onValidateSuccess are the view side of those requests. A BszTimer held in a field runs a
 * countdown of 60 on the code button, and is cancelled on failure, resume and destroy. On success
 * the phone is handed to the next step, and a later register broadcast closes this screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.widget.timer.BszTimer;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.presenter.user.Register1Presenter;
import com.dordania.android.meiliao.saler.ui.view.activity.system.AgreementActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.FindPwd1Activity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.Register2Activity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IRegister1View;
import com.dordania.android.meiliao.saler.util.html.HtmlUtil;

public class Register1Fragment extends BaseFragment implements IRegister1View{

    @InjectView(id = R.id.edt_phone)
    private EditText edtPhone;
    @InjectView(id = R.id.edt_code)
    private EditText edtCode;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;
    @InjectView(id = R.id.btn_has_account)
    private Button btnHasAccount;
    @InjectView(id = R.id.btn_pwd_find)
    private Button btnPwdFind;
    @InjectView(id = R.id.btn_code)
    private Button btnCode;
    @InjectView(id = R.id.tv_agreement)
    private TextView tvAgreement;
    @InjectView(id = R.id.ck_agree)
    private CheckBox ckAgree;

    /**
     * Created in initData; the click handlers use it directly, so initData must have run before
     * any click arrives.
     */
    private Register1Presenter presenter;
    /**
     * Null whenever no countdown is running; set in afterCodeSend and cleared when the countdown
     * ends or a code request fails.
     */
    private BszTimer timer;
    @Override
    public int getLayoutResId() {
        return R.layout.user_register_1;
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
        btnHasAccount.setOnClickListener(this);
        btnPwdFind.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        tvAgreement.setText(Html.fromHtml("阅读并接受"+ HtmlUtil.parseRed("《美料注册用户协议》")));
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAct(AgreementActivity.class,null);
            }
        });
        // The commit button starts disabled with the disabled background, and only the agreement
        // checkbox listener turns it on.
        btnCommit.setEnabled(false);
        btnCommit.setBackgroundResource(R.drawable.bg_border_radius_5_disable);
        btnCommit.setTextColor(getResources().getColor(R.color.white));
        ckAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling goes together with the red background; the text colour stays white in
                // both branches.
                if(isChecked){
                    btnCommit.setEnabled(true);
                    btnCommit.setBackgroundResource(R.drawable.bg_radius_5_red);
                    btnCommit.setTextColor(getResources().getColor(R.color.white));
                }else {
                    btnCommit.setEnabled(false);
                    btnCommit.setBackgroundResource(R.drawable.bg_border_radius_5_disable);
                    btnCommit.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Forces the box unticked at start so it matches the disabled commit button.
        ckAgree.setChecked(false);
    }

    @Override
    public void initData() {
        presenter  = new Register1Presenter(this);
    }

    @Override
    public void initBroadReceiver() {
        // Any broadcast with HLAction.REGISTER finishes this screen, so finishing registration in
        // a later step also closes this first step.
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFinish();
            }
        }, HLAction.REGISTER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // btn_code asks the presenter for a verification code; btn_commit asks it to validate
            // the code already entered.
            case R.id.btn_code:
                presenter.onGetCode(context);
                break;
            case R.id.btn_commit:
                presenter.onValidateCode(context);
                break;
            case R.id.btn_pwd_find:
                jumpToAct(FindPwd1Activity.class,null);
                break;
            case R.id.btn_has_account:
                // The existing-account button only closes this screen and opens nothing else.
                onFinish();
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
        // Resuming cancels any running countdown and re-enables the code button, so returning here
        // always shows the button ready to send.
        if (timer != null) {
            timer.cancel();
        }
        btnCode.setEnabled(true);
        btnCode.setText("发送验证码");
        super.onResume();
    }

    @Override
    public String getPhone() {
        // Trimmed, and also the value handed to the next step in onValidateSuccess.
        return edtPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return edtCode.getText().toString().trim();
    }

    @Override
    public void afterCodeSend() {
        // Disabled first so a second tap cannot ask for another code while the countdown runs.
        btnCode.setEnabled(false);
        // The countdown length of 60 goes to BszTimer; onTick writes each remaining value it
        // reports into the button label.
        timer = new BszTimer(60L);
        timer.start();
        timer.setTimerListener(new BszTimer.ITimerListener() {
            @Override
            public void onFinish() {
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
                if (timer != null){
                    timer.cancel();
                    timer=null;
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
        // A failed request stops any countdown at once so the user can ask again straight away.
        if (timer != null){
            timer.cancel();
            timer=null;
        }
        btnCode.setText("获取验证码");
        btnCode.setEnabled(true);

    }

    @Override
    public void onValidateSuccess() {
        Bundle bundle  = new Bundle();
        // The phone goes under Register2Fragment.EXTRA_NAME, the same key
        // Register2Fragment.getUserName reads.
        bundle.putString(Register2Fragment.EXTRA_NAME, getPhone());
        jumpToAct(Register2Activity.class,bundle);
    }
}
