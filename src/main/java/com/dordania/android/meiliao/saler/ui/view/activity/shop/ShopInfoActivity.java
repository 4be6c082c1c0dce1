package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopInfoFragment;

public class ShopInfoActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // The value is stored under the ShopInfoFragment.EXTRA_ID key and falls back to
        // HLConstant._ID when absent.
        Integer id = getIntent().getIntExtra(ShopInfoFragment.EXTRA_ID, HLConstant._ID);
        return ShopInfoFragment.newInstance(id);
    }
}
