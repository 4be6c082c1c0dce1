/*
 * Activity that supplies a Register1Fragment through its createFragment override and does nothing
 * else.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.Register1Fragment;

/**
 * 功能描述：注册会员
 */
public class Register1Activity extends BaseActivity {
    /**
     * No field holds the fragment, so every call returns a separate new instance.
     */
    @Override
    public Fragment createFragment() {
        // This screen reads no extras.
        return new Register1Fragment();
    }
}
