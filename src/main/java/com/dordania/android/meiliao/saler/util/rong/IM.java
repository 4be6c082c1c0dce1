/*
 * Wraps the RongCloud IM SDK as a singleton built by init, which starts the SDK, creates the
 * instance and sets image and camera input extensions for private chats. connect runs in two
 * steps: it posts to rongCloud/CreateToken to get a token, then hands that token to RongIM.connect
 * and reports the outcome through the caller's HLRsp. Only after a successful connection does it
 * create IMEvent, which registers the SDK listeners. Each other public method except disconnect
 * first checks isNotConnect and returns false without calling the SDK when the client is missing.
 */
package com.dordania.android.meiliao.saler.util.rong;

import android.content.Context;
import android.net.Uri;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.JsonRequest;
import com.dordania.android.meiliao.saler.util.cube.RequestParams;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 融云操作
 */
public class IM {

    private Context context;

    /**
     * Set only by init, so getInstance returns null until init has run.
     */
    private static IM im;

    public static IM getInstance() {
        return im;
    }

    private IM(Context context) {
        this.context = context;
    }

    /**
     * RongContext.init runs before the provider array is built, because each provider is
     * constructed with RongContext.getInstance().
     */
    public static void init(Context context) {
        RongIM.init(context, HLApplication.RongKey);
        RongContext.init(context);

        im = new IM(context);

        InputProvider.ExtendProvider[] ep ={
                new ImageInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())
        };
        // Applies to PRIVATE conversations, the only conversation type the other methods here use.
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, ep);
    }

    /**
     * 登录
     */
    public void connect(Integer userId, final HLRsp<Boolean> rsp) {

        // A failed token request is forwarded to rsp unchanged through onFailure below, so the
        // caller gets one callback either way.
        this.getToken(userId, new HLRsp<String>() {

            @Override
            public void onSuccess(JsonData data, String response) {

                // getToken passes whatever optString returned; an empty token is reported as a
                // failure here and RongIM.connect is never called.
                if (TextUtils.isNotEmpty(response)) {

                    RongIM.connect(response, new RongIMClient.ConnectCallback() {

                        @Override
                        public void onTokenIncorrect() {
                            // Token 错误
                            rsp.onFailure(HttpError.LOGIC.setMsg("token失效"));
                        }


                        @Override
                        public void onSuccess(String userId) {
                            // 连接成功。
                            rsp.onSuccess(null, true);

                            // rsp.onSuccess is called before this line. Each successful connect
                            // creates a fresh IMEvent, replacing the previous one.
                            IMEvent.init(IM.this.context);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // The SDK error code's message becomes the failure message seen by the
                            // caller.
                            rsp.onFailure(HttpError.LOGIC.setMsg(errorCode.getMessage()));
                        }
                    });
                } else {

                    rsp.onFailure(HttpError.LOGIC.setMsg("获取token失败"));
                }

            }

            @Override
            public void onFailure(HttpError httpError) {
                rsp.onFailure(httpError);
            }
        });
    }

    /**
     * 开始会话
     */
    public boolean startConversation(Context context, String targetId, String targetNick) {

        // Not-connected means the client object is null; the user sees the prompt and the caller
        // gets false.
        if (this.isNotConnect()) {

            T.showShort("连接聊天服务器失败，请重新登陆");
            return false;
        }

        // targetId 是融云服务器用户id
        // targetNick 是用户昵称
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, targetNick);
        return true;
    }

    /**
     * 发送链接消息
     */
    public boolean sendRichContentMessage(String targetId, MessageContent message, final RongIMClient.SendMessageCallback callback) {

        if (this.isNotConnect()) {

            T.showShort("连接聊天服务器失败，请重新登陆");
            return false;
        }

        // true only means the message was handed to the client; the send result arrives later
        // through callback.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, targetId, message, "", "", callback, null);
        return true;
    }

    /**
     * 刷新用户缓存数据
     */
    public boolean refreshUserInfoCache(Integer userId, String nickName, String userFace) {

        if (this.isNotConnect()) {

            T.showShort("连接聊天服务器失败，请重新登陆");
            return false;
        }

        // A null or empty userFace becomes Uri.parse(""), so UserInfo always gets a non-null Uri;
        // a null userId throws NullPointerException at toString.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId.toString(), nickName, Uri.parse(TextUtils.isEmpty(userFace) ? "" : userFace)));
        return true;
    }

    /**
     * 设置当前用户信息
     */
    public boolean setCurrentUserInfo() {

        if (this.isNotConnect()) {

            T.showShort("连接聊天服务器失败，请重新登陆");
            return false;
        }

        // Same empty-portrait handling as refreshUserInfoCache, using the current user from
        // HLApplication.
        String userFace = TextUtils.isEmpty(HLApplication.userFace()) ? "" : HLApplication.userFace();

        RongIM.getInstance().setCurrentUserInfo(new UserInfo(HLApplication.userId().toString(), HLApplication.userNick(), Uri.parse(userFace)));
        return true;
    }

    public void disconnect() {

        // Any exception from the SDK is printed and swallowed, so callers get no signal whether
        // disconnect worked.
        try {
            RongIM.getInstance().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否未连接
     */
    public boolean isNotConnect() {

        // Judges connection only by whether the client exists, not by its live connection status.
        return RongIM.getInstance().getRongIMClient() == null;
    }

    /**
     * 获取token
     */
    private void getToken(Integer userId, final HLRsp<String> rsp) {

        RequestParams params = new RequestParams();
        // Portrait and name always come from HLApplication's current user, not from the userId
        // argument.
        params.add("userId", userId).
                add("portraitUri", HLApplication.userFace()).
                add("name", HLApplication.userNick());

        new JsonRequest("rongCloud/CreateToken", new RequestJsonHandler() {

            @Override
            public void onRequestFinish(JsonData jsonData) {

                String token = jsonData.optString("token");
                rsp.onSuccess(jsonData, token);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // The FailData is dropped; every request failure reaches the caller with the same
                // fixed message.
                rsp.onFailure(HttpError.LOGIC.setMsg("获取token失败"));
            }
        }).
                setMethod(RequestMethod.POST).
                setParams(params).
                send();
    }
}
