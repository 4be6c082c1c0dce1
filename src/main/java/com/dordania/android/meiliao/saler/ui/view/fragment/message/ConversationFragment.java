package com.dordania.android.meiliao.saler.ui.view.fragment.message;

import android.net.Uri;
import android.os.Bundle;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

import io.rong.imlib.model.Conversation;

public class ConversationFragment extends BaseFragment {

    public static final String EXTRA_ID = "conversationFragment.id";
    public static final String EXTRA_NAME = "conversationFragment.name";
    public static final String EXTRA_TYPE = "conversationFragment.type";

    private io.rong.imkit.fragment.ConversationFragment conversationFragment;

    public static ConversationFragment newInstance(String targetId, String targetName, String type) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ID, targetId);
        args.putString(EXTRA_NAME, targetName);
        args.putString(EXTRA_TYPE, type);

        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.conversation_page;
    }

    @Override
    public String getTvBarTitle() {
        return getArguments().getString(EXTRA_NAME);
    }

    @Override
    public void initView() {
        // The stored string must equal the name of a ConversationType constant exactly: any other
        // string makes valueOf throw IllegalArgumentException, and a missing argument throws
        // NullPointerException.
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(getArguments().getString(EXTRA_TYPE));

        conversationFragment = new io.rong.imkit.fragment.ConversationFragment();
        Uri uri = Uri.parse("rong://" + activity.getApplication().getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", getArguments().getString(EXTRA_ID)).build();
        conversationFragment.setUri(uri);

        // The inner fragment goes through the host activity's fragment manager, not a child
        // manager, so flt_conversation must be present in the activity's view tree when the
        // asynchronous commit runs.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.flt_conversation, conversationFragment).commit();
    }

    @Override
    public void initData() {

    }

}
