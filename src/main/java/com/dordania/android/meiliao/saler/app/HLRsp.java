/*
 * Callback pair: onSuccess gets the raw JsonData and a value of type T, and onFailure gets an
 * HttpError.
 */
package com.dordania.android.meiliao.saler.app;

import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public interface HLRsp<T> {
    void onSuccess(JsonData jsonData, T t);

    void onFailure(HttpError error);
}
