package com.dordania.android.meiliao.saler.util.http;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;

import in.srain.cube.request.JsonData;

/**
 * The reply of a synchronous request; the data is null when the request failed.
 */
public class HttpResult {

    private JsonData data;

    public HttpResult(JsonData data) {
        this.data = data;
    }

    /**
     * The reply's "userBase" object as the given class; null on failure or when it is absent.
     */
    public <T> T getObject(Class<T> cls) {
        if (data == null || data.optInt("code", -1) != HLConstant.SUCCESS) {
            return null;
        }
        return JsonUtil.fromJson(data.optString("userBase"), cls);
    }
}
