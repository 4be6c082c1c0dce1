/*
 * Screen whose only behaviour is to return a new UserSetFragment from createFragment, with no
 * arguments passed to it.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UserSetFragment;

/**
 * 功能描述：消息推送设置
 */
public class UserSetActivity extends BaseActivity {
    /**
     * Each call builds a fresh fragment; nothing is cached here.
     */
    @Override
    public Fragment createFragment() {
        // This screen reads no extras.
        return new UserSetFragment();
    }
}
