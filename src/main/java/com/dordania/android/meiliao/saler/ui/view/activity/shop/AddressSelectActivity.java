/*
 * Address picking screen that passes the string extra under AddressSelectFragment.EXTRA_DATA to
 * the fragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.AddressSelectFragment;

public class AddressSelectActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // The value is null when the extra is absent, and it is passed on as is.
        String data = getIntent().getStringExtra(AddressSelectFragment.EXTRA_DATA);
        return AddressSelectFragment.newInstance(data);
    }
}
