/*
 * Receives RongCloud callbacks through a singleton that IM creates after a successful connection.
 * The constructor registers the instance as conversation behaviour listener, user info provider,
 * connection status listener and receive-message listener. Incoming messages and being kicked
 * offline by another client are turned into app broadcasts built by HLIntent. Clicks on image and
 * rich-content messages open the image browser or goods detail, and user info requests are
 * answered from AccountService. The push callback and the remaining click callbacks return false
 * so the SDK keeps its default handling.
 */
package com.dordania.android.meiliao.saler.util.rong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsDetailFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.Collections;

/**
 * IM事件
 */
public class IMEvent implements RongIMClient.OnReceivePushMessageListener, RongIMClient.OnReceiveMessageListener,
        RongIM.ConversationBehaviorListener, RongIMClient.ConnectionStatusListener,
        RongIM.UserInfoProvider {

    /**
     * Replaced on each init call and null before the first one.
     */
    private static IMEvent instance;

    public static IMEvent getInstance() {
        return instance;
    }

    private Context context;
    private IAccountService accountService;

    private IMEvent(Context context) {
        this.context = context;
        // AccountService is created once per IMEvent and serves every getUserInfo lookup.
        this.accountService = new AccountService();

        // 会话界面操作的监听器
        RongIM.setConversationBehaviorListener(this);
        // 设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息

        RongIM.setUserInfoProvider(this, true);
        // getRongIMClient() is dereferenced without a null check; IM runs init from its connect
        // success callback.
        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);
        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
    }

    public static void init(Context context) {
        instance = new IMEvent(context);
    }

    /**
     * 当接收到 push 消息时执行。
     * @param pushNotificationMessage push 消息实体类。
     * @return 是否拦截，true拦截，false不拦截。
     */
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {

        // Returning false leaves every push message to the SDK's own handling.
        return false;
    }

    /**
     * 当接收到消息时执行。
     * @param message 接收到的消息实体。
     * @param i 剩余未拉取消息数目。
     * @return 是否拦截，true拦截，false不拦截。
     */
    @Override
    public boolean onReceived(Message message, int i) {

        // Broadcasts once per received message whatever its type or the remaining count; a pull of
        // three messages yields three broadcasts.
        this.context.sendBroadcast(HLIntent.onReceivedIM());

        return false;
    }

    /**
     * 当点击用户头像事件触发后执行。
     * @param context 应用当前上下文。
     * @param conversationType 会话类型。
     * @param userInfo 被点击的用户的信息。
     * @return 是否拦截，true拦截，false不拦截。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        return false;
    }

    /**
     * 当长按用户头像事件触发后执行。
     * @param context 应用当前上下文。
     * @param conversationType 会话类型。
     * @param userInfo 被点击的用户的信息。
     * @return 是否拦截，true拦截，false不拦截。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        return false;
    }

    @Override
    public UserInfo getUserInfo(String s) {

        // A non-numeric id leaves HLConstant._ID in place, and the parse exception is silently
        // dropped.
        Integer userId = HLConstant._ID;

        try {
            userId = Integer.valueOf(s);
        } catch (Exception e) {
        }

        // When no user is found the method returns null, so the SDK gets no name or portrait for
        // that id.
        com.dordania.android.meiliao.saler.domain.vo.user.UserInfo user = this.accountService.getUserInfoByUserId(userId);

        UserInfo userInfo = null;

        if (user != null) {

            String face = TextUtils.isNotEmpty(user.getUserFace()) ? user.getUserFace() : "";
            // The UserInfo keeps the original string s as its id, so it matches what the SDK asked
            // for; an empty portrait becomes Uri.parse("").
            userInfo = new UserInfo(s, user.getNickName(), Uri.parse(face));
        }

        return userInfo;
    }

    /**
     * 连接状态变化
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

        // Only being kicked offline by another client is acted on; every other status is ignored.
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:

                this.context.sendBroadcast(HLIntent.loginOther());
                break;

            default:
                break;
        }
    }

    /**
     * 当消息 Item 内容区域被点击后执行。
     * @param context 应用当前上下文。
     * @param view 消息的视图。
     * @param message 被点击的消息的实体信息。
     * @return 是否拦截，true拦截，false不拦截。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        // Image and rich-content messages are handled here and return true, which stops the SDK's
        // default click handling.
        if (message.getContent() instanceof ImageMessage) {

            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, ImageBrowserActivity.class);
            Bundle args = new Bundle();
            // Prefers the local copy, so an image with a local file shows that file and one
            // without uses the remote URI; getRemoteUri() is assumed non-null then.
            String path = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri().toString() : imageMessage.getLocalUri().toString();
            // The single image is sent as a one-element JSON list, opened at position 0 with
            // deletion disabled.
            args.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(Collections.singletonList(new ImageMd(path, null))));
            args.putInt(ImageBrowserFragment.EXTRA_POSITION, 0);
            args.putBoolean(ImageBrowserFragment.EXTRA_DEL, false);

            intent.putExtras(args);

            context.startActivity(intent);

            return true;
        } else if (message.getContent() instanceof RichContentMessage) {

            RichContentMessage msg = (RichContentMessage) message.getContent();

            // The extra is read as a decimal goods id. An empty or non-numeric extra opens goods
            // detail with HLConstant._ID.
            Integer goodsId = HLConstant._ID;
            try {
                goodsId = Integer.valueOf(msg.getExtra());
            } catch (NumberFormatException e) {
            }

            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra(GoodsDetailFragment.EXTRA_ID, goodsId);
            context.startActivity(intent);

            return true;
        }

        // Every other content type falls through to the SDK's default click behaviour.
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {

        // Link clicks are never intercepted.
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {

        // Long clicks are never intercepted.
        return false;
    }
}
