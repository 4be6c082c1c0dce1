// Stand-in for the Rong IM kit's RongIM (io.rong.imkit), which no registry serves: keeps the kit's settings
// and user cache in memory, connects through the stand-in RongIMClient and opens chats by their rong:// URI.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private static ConversationBehaviorListener conversationBehaviorListener;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<String, UserInfo>();
    private static UserInfo currentUserInfo;
    private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();

    private RongIM() {
    }

    /**
     * Never null; getRongIMClient() tells whether a connection is up.
     */
    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Starts afresh: no connection, listener, provider, cached user or kept message.
     */
    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
        conversationBehaviorListener = null;
        userInfoProvider = null;
        cacheUserInfo = false;
        userInfoCache.clear();
        currentUserInfo = null;
        extendProviders.clear();
    }

    /**
     * See RongIMClient.connect: an empty token gets onTokenIncorrect, any other connects.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type,
                                                   InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /**
     * The listener the kit's chat screen reports taps on messages to, or null.
     */
    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /**
     * isCacheUserInfo: keep what the provider answers, so it is asked once per user.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /**
     * The connected client, or null while not connected.
     */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /**
     * Opens the chat with targetId through the VIEW intent
     * rong://<package>/conversation/<type>?targetId=..&title=.. that the app's chat screen is declared for.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The cached user, else what the provider answers (cached when caching was asked for); null when
     * neither knows the user. The provider may block, so call this off the main thread.
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /**
     * The cached user only, or null; never asks the provider.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        return userInfoCache.get(userId);
    }

    public void disconnect() {
        RongIMClient client = RongIMClient.getInstance();
        if (client != null) {
            client.disconnect();
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
