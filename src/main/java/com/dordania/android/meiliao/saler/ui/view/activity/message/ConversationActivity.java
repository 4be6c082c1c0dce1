/*
 * Chat screen that takes its target id, title and conversation type from the launching intent's
 * data Uri, and removes itself from HLApplication's activity list when it finishes.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.message;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.message.ConversationFragment;

import java.util.Locale;

/**
 * 功能描述：聊天界面
 */
public class ConversationActivity extends BaseActivity {

    @Override
    public Fragment createFragment() {
        // getData() must not be null here; a missing targetId or title query parameter yields
        // null.
        String targetId = getIntent().getData().getQueryParameter("targetId");
        // Locale.US keeps the upper-casing the same on every device, e.g. a last segment "private"
        // always gives "PRIVATE".
        String conversationType = getIntent().getData().getLastPathSegment().toUpperCase(Locale.US);
        String title = getIntent().getData().getQueryParameter("title");
        return ConversationFragment.newInstance(targetId, title, conversationType);
    }

    @Override
    public void finish() {
        // super.finish runs first, then the app's removeActivity is called on every finish() call.
        super.finish();
        HLApplication app = HLApplication.getInstance();
        app.removeActivity(this);
    }
}
