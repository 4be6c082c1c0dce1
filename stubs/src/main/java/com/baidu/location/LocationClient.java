// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry serves: start()
// delivers one fix, read from baidu-location.properties on the classpath, to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

    private static final String TAG = "LocationClient";
    private static final String SETTINGS = "baidu-location.properties";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts one fix to the main looper; it reaches the listeners registered then, unless stop() came first.
     */
    public void start() {
        started = true;
        final BDLocation location = readFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // A copy, because a listener may unregister itself or stop the client.
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readFix() {
        Properties p = new Properties();
        try {
            InputStream in = getClass().getClassLoader().getResourceAsStream(SETTINGS);
            if (in != null) {
                try {
                    p.load(new InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + SETTINGS, e);
        }
        BDLocation location = new BDLocation();
        // Without the settings file the fix fails (type 0), as a real fix without a signal would.
        location.locType = Integer.parseInt(p.getProperty("loc_type", "0").trim());
        location.latitude = Double.parseDouble(p.getProperty("latitude", "0").trim());
        location.longitude = Double.parseDouble(p.getProperty("longitude", "0").trim());
        location.radius = Float.parseFloat(p.getProperty("radius", "0").trim());
        location.country = p.getProperty("country");
        location.countryCode = p.getProperty("country_code");
        location.province = p.getProperty("province");
        location.city = p.getProperty("city");
        location.cityCode = p.getProperty("city_code");
        location.district = p.getProperty("district");
        location.street = p.getProperty("street");
        location.streetNumber = p.getProperty("street_number");
        return location;
    }
}
