package com.dordania.android.meiliao.saler.util.cube;

import com.bravolor.tool.util.bossonz.PopUtil;

import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;
import in.srain.cube.request.SimpleJsonRequest;

/**
 * A JSON request to the backend: the URL is the base_url setting (p_produce.properties) followed
 * by the path, e.g. "userBase/login". GET sends the params in the query string, POST as a form.
 * Method and params may be set in either order; both are applied when the request is sent.
 */
public class JsonRequest extends SimpleJsonRequest {

    private String path;

    private RequestMethod method = RequestMethod.GET;

    private RequestParams params;

    public JsonRequest(String path, RequestJsonHandler handler) {
        super(handler);
        this.path = path;
    }

    public JsonRequest setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    public JsonRequest setParams(RequestParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected void prepareRequest() {
        RequestData data = getRequestData();
        data.setRequestUrl(PopUtil.get("base_url") + path);
        boolean post = method == RequestMethod.POST;
        data.usePost(post);
        if (params != null) {
            if (post) {
                data.addPostData(params.getParams());
            } else {
                data.addQueryData(params.getParams());
            }
        }
    }
}
