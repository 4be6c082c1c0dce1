// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no registry serves: there is no
// engine to start, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
