/*
 * Inherits everything from BaseActivity and supplies a new WelcomeFragment as the fragment
 * returned by createFragment.
 */
package com.dordania.android.meiliao.saler.app;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.WelcomeFragment;

public class HLMainActivity extends BaseActivity {

    @Override
    public Fragment createFragment() {
        return new WelcomeFragment();
    }
}
