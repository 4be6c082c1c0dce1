package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;

public class CategoryActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        String item = getIntent().getStringExtra("categoryFragment.item");
        // goods_type defaults to 1 when absent.
        int goods_type = getIntent().getIntExtra("categoryFragment.goods_type", 1);
        String pic = "";
        if(goods_type == 6) {
            // pic is read only when goods_type is 6. Otherwise it stays "" rather than null, even
            // if the caller sent one.
            pic = getIntent().getStringExtra("categoryFragment.pic");
        }
        // search_type defaults to 0 when absent.
        int search_type = getIntent().getIntExtra("categoryFragment.search_type", 0);
        return CategoryFragment.newInstance(item, pic, goods_type, search_type);
    }
}
