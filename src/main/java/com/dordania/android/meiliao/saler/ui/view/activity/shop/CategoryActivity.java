package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.constant.CategoryType;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;

public class CategoryActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        String item = getIntent().getStringExtra(CategoryFragment.EXTRA_ITEM);
        // goods_type defaults to CategoryType.GOODS when absent.
        int goods_type = getIntent().getIntExtra(CategoryFragment.EXTRA_TYPE, CategoryType.GOODS);
        String pic = "";
        if(goods_type == CategoryType.GOODS_ADD) {
            // pic is read only when goods_type is GOODS_ADD. Otherwise it stays "" rather than
            // null, even if the caller sent one.
            pic = getIntent().getStringExtra(CategoryFragment.EXTRA_PIC);
        }
        // search_type defaults to 0 when absent.
        int search_type = getIntent().getIntExtra(CategoryFragment.EXTRA_SEARCH_TYPE, 0);
        return CategoryFragment.newInstance(item, pic, goods_type, search_type);
    }
}
