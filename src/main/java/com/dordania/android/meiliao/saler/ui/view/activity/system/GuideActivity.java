/*
 * Activity that supplies a GuideFragment through its createFragment override and does nothing
 * else.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.system;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.GuideFragment;

/**
 * 功能描述：引导页
 */
public class GuideActivity extends BaseActivity {
    /**
     * No field holds the fragment, so every call returns a separate new instance.
     */
    @Override
    public Fragment createFragment() {
        // This screen reads no extras.
        return new GuideFragment();
    }
}
