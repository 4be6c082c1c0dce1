package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.LoginFragment;

/**
 * 功能描述：登录界面
 */
public class LoginActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // back_close defaults to false. The fragment always gets arguments, since its back
        // handling reads them.
        boolean backClose = getIntent().getBooleanExtra(LoginFragment.EXTRA_BACK_CLOSE, false);
        return LoginFragment.newInstance(backClose);
    }
}
