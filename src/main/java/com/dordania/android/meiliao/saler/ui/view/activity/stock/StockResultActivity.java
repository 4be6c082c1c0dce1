/*
 * Hosts the purchase search results: createFragment reads the key, category and two type codes
 * from the intent and passes them to StockResultFragment.newInstance.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.stock;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockResultFragment;

/**
 * 功能描述：采购搜索结果
 */
public class StockResultActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // key stays null when absent and is passed on unchanged.
        String key = getIntent().getStringExtra(StockResultFragment.EXTRA_KEY);
        String category = getIntent().getStringExtra(StockResultFragment.EXTRA_CATEGORY);
        // A missing category becomes an empty string, so the fragment never receives null for it.
        if(category == null) {
            category = "";
        }
        // type and search type default to 0 when absent.
        int type = getIntent().getIntExtra(StockResultFragment.EXTRA_TYPE, 0);
        int searchType = getIntent().getIntExtra(StockResultFragment.EXTRA_SEARCH_TYPE, 0);

        return StockResultFragment.newInstance(key, category, type, searchType);
    }
}
