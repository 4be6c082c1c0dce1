/*
 * Goods publishing screen that passes the picture and category strings from the intent to its
 * fragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsPublishFragment;

/**
 * 功能描述：商品发布界面
 */
public class GoodsPublishActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        String pic = getIntent().getStringExtra(GoodsPublishFragment.EXTRA_PIC);
        String category = getIntent().getStringExtra(GoodsPublishFragment.EXTRA_CATEGORY);
        // Either value is null when its extra is absent; neither is checked before newInstance.
        return GoodsPublishFragment.newInstance(pic, category);
    }
}
