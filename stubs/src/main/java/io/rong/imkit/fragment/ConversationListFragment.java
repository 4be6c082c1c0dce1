// Stand-in for the Rong IM kit's ConversationListFragment (io.rong.imkit.fragment), which no registry serves: a
// plain list of the chats with kept messages (name, last message); a tap opens the chat.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private final List<Message> conversations = new ArrayList<Message>();
    /** Users already asked of the user info provider, so each is asked once. */
    private final Set<String> asked = new HashSet<String>();
    private ArrayAdapter<String> adapter;

    /**
     * rong://<package>/conversationlist?...: which kinds of chat to list; the stand-in lists all.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), message.getConversationType(),
                        message.getTargetId(), nameOf(message.getTargetId()));
            }
        });
        return listView;
    }

    /**
     * The list is read again each time it shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        conversations.clear();
        conversations.addAll(RongIMClient.getKeptConversations());
        adapter.clear();
        final List<String> unknown = new ArrayList<String>();
        for (Message message : conversations) {
            adapter.add(nameOf(message.getTargetId()) + ": " + ConversationFragment.describe(message.getContent()));
            if (RongIM.getInstance().getUserInfoFromCache(message.getTargetId()) == null
                    && asked.add(message.getTargetId())) {
                unknown.add(message.getTargetId());
            }
        }
        if (!unknown.isEmpty()) {
            // The provider may block on the network, so it is asked off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String userId : unknown) {
                        RongIM.getInstance().getUserInfo(userId);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && adapter != null) {
                                refresh();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The cached name, else the id.
     */
    private String nameOf(String userId) {
        UserInfo userInfo = RongIM.getInstance().getUserInfoFromCache(userId);
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : userId;
    }
}
