/*
 * Shop picture editing screen that passes three intent extras to ShopPicEditFragment: a data
 * string, a from-add flag and a shop id.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopPicEditFragment;

/**
 * 功能描述：编辑店铺图片
 */
public class ShopPicEditActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {

        // Data is null when absent; from_add falls back to false.
        String data = getIntent().getStringExtra(ShopPicEditFragment.EXTRA_DATA);
        boolean from_add = getIntent().getBooleanExtra(ShopPicEditFragment.EXTRA_FROM_ADD, false);
        // The id falls back to HLConstant._ID when EXTRA_ID is missing and is autoboxed into an
        // Integer.
        Integer id = getIntent().getIntExtra(ShopPicEditFragment.EXTRA_ID, HLConstant._ID);

        return ShopPicEditFragment.newInstance(data, from_add, id);
    }
}
