/*
 * Activity that passes the phone string from its starting intent to
 * RegisterShopFragment.newInstance and returns the result.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.RegisterShopFragment;

/**
 * 功能描述：完善店铺信息
 */
public class RegisterShopActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // phone is null when absent.
        String phone = getIntent().getStringExtra(RegisterShopFragment.EXTRA_PHONE);
        // No check runs before the call, so a missing phone reaches the fragment as null.
        return RegisterShopFragment.newInstance(phone);
    }
}
