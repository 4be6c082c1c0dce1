/*
 * Activity that passes the phone string from its starting intent to FindPwd2Fragment.newInstance
 * and returns the result.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.FindPwd2Fragment;

/**
 * 功能描述：输入新密码
 */
public class FindPwd2Activity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // phone is null when absent.
        String phone = getIntent().getStringExtra(FindPwd2Fragment.EXTRA_PHONE);
        // The phone is forwarded unchecked, null included.
        return FindPwd2Fragment.newInstance(phone);
    }
}
