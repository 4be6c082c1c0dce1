/*
 * Goods detail screen that builds its fragment from a goods id and a from-push flag taken from the
 * intent.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsDetailFragment;

/**
 * 功能描述：商品详情
 */
public class GoodsDetailActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {

        // Falls back to HLConstant._ID when the extra is absent; the int is autoboxed into an
        // Integer.
        Integer id = getIntent().getIntExtra(GoodsDetailFragment.EXTRA_ID, HLConstant._ID);
        // FROM_PUSH defaults to false, so an intent without it opens the fragment in its non-push
        // mode.
        return GoodsDetailFragment.newInstance(id,
                getIntent().getBooleanExtra(GoodsDetailFragment.FROM_PUSH, false));
    }
}
