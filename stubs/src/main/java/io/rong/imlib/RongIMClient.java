// Stand-in for the Rong IM SDK's RongIMClient (io.rong.imlib), which no registry serves: the connection, kept
// only in memory; sent and received messages are kept for the kit's fragments, and tests deliver messages.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

    /** The connected client, null while not connected. */
    private static RongIMClient instance;
    /** Every message sent or received since init, oldest first. */
    private static final List<Message> messages = new ArrayList<Message>();

    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener onReceiveMessageListener;

    /**
     * Forgets any connection and kept message.
     */
    public static void init(Context context, String appKey) {
        instance = null;
        messages.clear();
    }

    /**
     * Answers on the main looper: an empty token is refused (onTokenIncorrect); any other connects. The user
     * id reported is <userId> for a token "rong-<userId>-<rest>" (the backend replacement's form), else the
     * whole token.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    callback.onTokenIncorrect();
                    return;
                }
                String userId = token;
                int end = token.indexOf('-', 5);
                if (token.startsWith("rong-") && end > 5) {
                    userId = token.substring(5, end);
                }
                instance = new RongIMClient();
                callback.onSuccess(userId);
            }
        });
    }

    /**
     * The connected client, or null while not connected.
     */
    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * The messages kept for one conversation, oldest first.
     */
    public static List<Message> getKeptMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<Message>();
        for (Message message : messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * The conversations with kept messages, the latest message of each, newest conversation first.
     */
    public static List<Message> getKeptConversations() {
        List<Message> latest = new ArrayList<Message>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            boolean seen = false;
            for (Message m : latest) {
                if (m.getConversationType() == message.getConversationType()
                        && m.getTargetId().equals(message.getTargetId())) {
                    seen = true;
                    break;
                }
            }
            if (!seen) {
                latest.add(message);
            }
        }
        return latest;
    }

    public void disconnect() {
        if (instance == this) {
            instance = null;
        }
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.connectionStatusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.onReceiveMessageListener = listener;
    }

    /**
     * Keeps the message and reports it sent on the main looper (message id = its place among the kept ones).
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        final Message message = Message.obtain(targetId, type, content);
        messages.add(message);
        final int messageId = messages.size();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(messageId);
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(message);
                }
            }
        });
    }

    /**
     * Test hook standing in for a message arriving from the server: keeps it and hands it to the receive
     * listener (with 0 messages left to pull), on the calling thread. Returns the listener's answer.
     */
    public boolean deliverMessage(Message message) {
        messages.add(message);
        return onReceiveMessageListener != null && onReceiveMessageListener.onReceived(message, 0);
    }

    /**
     * Test hook standing in for a change of the connection reported by the server, e.g.
     * KICKED_OFFLINE_BY_OTHER_CLIENT, on the calling thread. Any status but CONNECTED ends this connection
     * first, so getInstance() is then null.
     */
    public void reportConnectionStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            disconnect();
        }
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    public enum ErrorCode {
        UNKNOWN("unknown error");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }
}
