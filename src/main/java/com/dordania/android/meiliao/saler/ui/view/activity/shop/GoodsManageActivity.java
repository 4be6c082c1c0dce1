/*
 * Goods management screen that hosts a new GoodsManageFragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsManageFragment;

/**
 * 功能描述：商品管理界面
 */
public class GoodsManageActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // A new fragment is built on each call, and no extras are read.
        return new GoodsManageFragment();
    }
}
