package com.dordania.android.meiliao.saler.util.cube;

/**
 * Why a request failed: HTTP when the server could not be reached or its reply was unreadable,
 * LOGIC when the server refused (the message set on it is the one to show). The message is shared
 * by every use of the constant, so set it right before passing it on.
 */
public enum HttpError {

    HTTP("网络连接失败，请检查网络后重试"),
    LOGIC(null);

    private String msg;

    HttpError(String msg) {
        this.msg = msg;
    }

    public HttpError setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
