/*
 * Chat list screen that hosts a new ConversationListFragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.message;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.message.ConversationListFragment;

/**
 * 功能描述：聊天列表界面
 */
public class ConversationListActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // A new fragment is built on each call, and no intent extras are read.
        return new ConversationListFragment();
    }
}
