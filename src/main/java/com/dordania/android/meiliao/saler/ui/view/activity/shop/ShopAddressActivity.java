/*
 * Shop location screen that passes an address string and a from-register flag from the intent to
 * its fragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopAddressFragment;

/**
 * 功能描述：店铺位置
 */
public class ShopAddressActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        String data = getIntent().getStringExtra(ShopAddressFragment.EXTRA_ADDRESS);
        // The address is null when absent, and the flag falls back to false, so only callers that
        // set FROM_REGISTER get the registration path.
        boolean from_register = getIntent().getBooleanExtra(ShopAddressFragment.FROM_REGISTER, false);

        return ShopAddressFragment.newInstance(data, from_register);
    }
}
