package com.dordania.android.meiliao.saler.ui.view.fragment.message;

import android.net.Uri;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

import io.rong.imlib.model.Conversation;

/**
 * 会话列表：消息tab与聊天列表界面
 */
public class ConversationListFragment extends BaseFragment {

    private io.rong.imkit.fragment.ConversationListFragment conversationListFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.conversation_list;
    }

    @Override
    public void initView() {
        // Private chats are listed one by one (not aggregated).
        conversationListFragment = new io.rong.imkit.fragment.ConversationListFragment();
        Uri uri = Uri.parse("rong://" + activity.getApplication().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false").build();
        conversationListFragment.setUri(uri);

        // The support library in use (r7) has no child fragment manager, so the IM list goes into
        // the activity's fragment manager, inside the flt_conversation_list container of this
        // page's layout, as ConversationFragment does.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.flt_conversation_list, conversationListFragment).commit();
    }

    @Override
    public void initData() {

    }

}
