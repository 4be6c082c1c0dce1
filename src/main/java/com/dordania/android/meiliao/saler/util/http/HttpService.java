package com.dordania.android.meiliao.saler.util.http;

import com.dordania.android.meiliao.saler.util.cube.JsonRequest;
import com.dordania.android.meiliao.saler.util.cube.RequestParams;

import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

/**
 * Synchronous requests to the backend, with the same URL forming as JsonRequest. They block, so
 * they must not run on the main thread.
 */
public class HttpService {

    private String path;

    public HttpService(String path) {
        this.path = path;
    }

    /**
     * GET with the params (may be null) in the query string.
     */
    public HttpResult get(RequestParams params) {
        JsonRequest request = new JsonRequest(path, new RequestJsonHandler() {
            @Override
            public void onRequestFinish(JsonData data) {
                // The reply is read from requestSync's return value.
            }
        });
        request.setMethod(RequestMethod.GET).setParams(params);
        return new HttpResult(request.requestSync());
    }
}
