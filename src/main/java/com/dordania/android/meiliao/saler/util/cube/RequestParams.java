package com.dordania.android.meiliao.saler.util.cube;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters by name. A null value is sent as an empty one ("name=").
 */
public class RequestParams {

    private Map<String, Object> params = new HashMap<String, Object>();

    public RequestParams add(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
