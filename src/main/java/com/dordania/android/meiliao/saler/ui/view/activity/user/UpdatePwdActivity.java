/*
 * Activity that supplies an UpdatePwdFragment through its createFragment override and does nothing
 * else.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UpdatePwdFragment;

/**
 * 功能描述：修改密码
 */
public class UpdatePwdActivity extends BaseActivity {
    /**
     * No field holds the fragment, so every call returns a separate new instance.
     */
    @Override
    public Fragment createFragment() {
        // This screen reads no extras.
        return new UpdatePwdFragment();
    }
}
