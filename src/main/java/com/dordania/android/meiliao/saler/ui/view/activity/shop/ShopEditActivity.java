/*
 * Shop editing screen that opens ShopEditFragment for the id found in the intent.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopEditFragment;

/**
 * 功能描述：编辑店铺
 */
public class ShopEditActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {

        // Falls back to HLConstant._ID when EXTRA_ID is absent; the int is autoboxed into an
        // Integer.
        Integer id = getIntent().getIntExtra(ShopEditFragment.EXTRA_ID, HLConstant._ID);

        return ShopEditFragment.newInstance(id);
    }
}
