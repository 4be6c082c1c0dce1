/*
 * Shop preview screen that builds its fragment from a shop id and a from-push flag read from the
 * intent.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopViewFragment;

/**
 * 功能描述：店铺预览
 */
public class ShopViewActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {

        // Falls back to HLConstant._ID when EXTRA_ID is absent; the int is autoboxed into an
        // Integer.
        Integer id = getIntent().getIntExtra(ShopViewFragment.EXTRA_ID, HLConstant._ID);

        // FROM_PUSH defaults to false when the intent does not carry it.
        return ShopViewFragment.newInstance(id, getIntent().getBooleanExtra(ShopViewFragment.FROM_PUSH, false));
    }
}
