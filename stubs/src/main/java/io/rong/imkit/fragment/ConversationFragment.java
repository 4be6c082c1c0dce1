// Stand-in for the Rong IM kit's ConversationFragment (io.rong.imkit.fragment), which no registry serves: a
// plain list of the messages kept for the chat its URI names; a tap goes to the conversation behavior listener.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;

public class ConversationFragment extends Fragment {

    private Uri uri;
    private final List<Message> messages = new ArrayList<Message>();
    private ArrayAdapter<String> adapter;

    /**
     * rong://<package>/conversation/<type>?targetId=..: the chat to show.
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
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, messages.get(position));
                }
            }
        });
        return listView;
    }

    /**
     * The list is read again each time the chat shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        messages.clear();
        adapter.clear();
        if (uri != null && uri.getLastPathSegment() != null && uri.getQueryParameter("targetId") != null) {
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                    uri.getLastPathSegment().toUpperCase(Locale.US));
            messages.addAll(RongIMClient.getKeptMessages(type, uri.getQueryParameter("targetId")));
        }
        for (Message message : messages) {
            adapter.add(describe(message.getContent()));
        }
    }

    /**
     * One line for a message: a link's title, "[图片]" for a picture.
     */
    static String describe(MessageContent content) {
        if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        }
        return "[消息]";
    }
}
