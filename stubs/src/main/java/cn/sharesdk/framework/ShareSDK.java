// Stand-in for ShareSDK's ShareSDK entry class (cn.sharesdk.framework), which no registry serves: hands out
// one Platform per name; no social network is reached.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    /**
     * The same name gives the same Platform, which keeps what was last shared through it.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
