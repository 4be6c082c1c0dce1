/*
 * Activity that supplies a MapFragment through its createFragment override and does nothing else.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.system;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.MapFragment;

/**
 * 功能描述：地图管理
 */
public class MapActivity extends BaseActivity {
    /**
     * No field holds the fragment, so each call returns a separate new instance.
     */
    @Override
    public Fragment createFragment() {
        // This screen reads no extras.
        return new MapFragment();
    }
}
