// Stand-in for the Baidu mobstat analytics SDK's StatService (com.baidu.mobstat), which no registry serves:
// takes the calls and records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAppKey(String appKey) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
