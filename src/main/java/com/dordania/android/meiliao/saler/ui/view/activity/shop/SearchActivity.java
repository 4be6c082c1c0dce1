/*
 * Search screen that passes two int modes from the intent to SearchFragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.SearchFragment;

/**
 * 功能描述：搜索界面
 */
public class SearchActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // The defaults differ: type falls back to 0 and search_type to 2, so an intent without
        // extras gives newInstance(0, 2).
        int type = getIntent().getIntExtra(SearchFragment.EXTRA_TYPE, 0);
        int search_type = getIntent().getIntExtra(SearchFragment.EXTRA_SEARCH_TYPE, 2);
        return SearchFragment.newInstance(type, search_type);
    }
}
