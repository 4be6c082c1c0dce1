/*
 * Goods results screen that builds its fragment from a search key, a category and an int type read
 * from the intent.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsResultFragment;

public class GoodsResultActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        String key = getIntent().getStringExtra(GoodsResultFragment.EXTRA_KEY);
        String category = getIntent().getStringExtra(GoodsResultFragment.EXTRA_CATEGORY);
        // An absent category becomes "" so the fragment never receives null for it, while key is
        // still passed even when null.
        if(category == null) {
            category = "";
        }
        // The type defaults to 0 when the extra is missing.
        int type = getIntent().getIntExtra(GoodsResultFragment.EXTRA_TYPE, 0);

        return GoodsResultFragment.newInstance(key, category, type);
    }
}
