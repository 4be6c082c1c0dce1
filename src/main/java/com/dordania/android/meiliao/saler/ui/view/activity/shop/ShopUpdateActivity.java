/*
 * Shop update screen that passes an update type string and a data string from the intent to its
 * fragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopUpdateFragment;

/**
 * 功能描述：更新店铺界面
 */
public class ShopUpdateActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {

        String utype = getIntent().getStringExtra(ShopUpdateFragment.EXTRA_TYPE);
        String data = getIntent().getStringExtra(ShopUpdateFragment.EXTRA_DATA);

        // Both values are null when their extras are absent, and they are passed on unchecked.
        return ShopUpdateFragment.newInstance(utype, data);
    }
}
