package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.Register2Fragment;

/**
 * 功能描述：注册会员
 */
public class Register2Activity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // The user name is the phone number from step one; null when absent.
        String userName = getIntent().getStringExtra(Register2Fragment.EXTRA_NAME);
        return Register2Fragment.newInstance(userName);
    }
}
