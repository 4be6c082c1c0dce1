package com.bravolor.tool.util.bossonz;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Settings read from a properties file in the app's assets.
 */
public class PopUtil {
    private static final String TAG = "PopUtil";
    private static final Properties properties = new Properties();

    /**
     * Loads the assets file fileName (UTF-8). A missing file is only logged, and get() then
     * answers null.
     */
    public static void init(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + fileName, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The loaded value of key, or null.
     */
    public static String get(String key) {
        return properties.getProperty(key);
    }
}
