/*
 * Activity that supplies a PublishFragment through its createFragment override and does nothing
 * else.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.stock;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.PublishFragment;

/**
 * 功能描述：发布采购
 */
public class PublishActivity extends BaseActivity {
    /**
     * No field holds the fragment, so every call returns a separate new instance.
     */
    @Override
    public Fragment createFragment() {
        // This screen reads no extras.
        return new PublishFragment();
    }
}
