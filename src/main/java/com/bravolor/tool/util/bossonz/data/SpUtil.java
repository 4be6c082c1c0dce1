package com.bravolor.tool.util.bossonz.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small key-value settings in SharedPreferences.
 */
public class SpUtil {
    private SharedPreferences sp;

    /**
     * Uses the app's default preferences file.
     */
    public SpUtil(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Uses the private preferences file of the given name.
     */
    public SpUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * The saved text, or null when the key is missing.
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }
}
