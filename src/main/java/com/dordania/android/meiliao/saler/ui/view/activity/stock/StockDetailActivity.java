/*
 * Activity that builds a StockDetailFragment from two intent extras, an integer id and a from-push
 * flag, and returns it from createFragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.stock;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockDetailFragment;

/**
 * 功能描述：采购详情
 */
public class StockDetailActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {

        // A missing id falls back to HLConstant._ID, and from_push defaults to false.
        Integer id = getIntent().getIntExtra(StockDetailFragment.EXTRA_ID, HLConstant._ID);
        // The int from getIntExtra is autoboxed into id, so newInstance never gets a null id, only
        // HLConstant._ID when the extra is absent.
        return StockDetailFragment.newInstance(id,
                getIntent().getBooleanExtra(StockDetailFragment.FROM_PUSH, false));
    }
}
