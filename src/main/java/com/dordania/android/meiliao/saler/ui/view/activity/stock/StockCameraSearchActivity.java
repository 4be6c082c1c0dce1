/*
 * Activity that reads a URL string and a category string from its starting intent and returns the
 * StockCameraSearchFragment built from them by newInstance.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.stock;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockCameraSearchFragment;

/**
 * 功能描述：采购拍照搜索
 */
public class StockCameraSearchActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // Both values are null when the caller did not set them.
        String url = getIntent().getStringExtra(StockCameraSearchFragment.EXTRA_URL);
        String category = getIntent().getStringExtra(StockCameraSearchFragment.EXTRA_CATEGORY);
        // Neither value is checked or defaulted before newInstance, so a missing extra reaches the
        // fragment as null.
        return StockCameraSearchFragment.newInstance(url, category);
    }
}
