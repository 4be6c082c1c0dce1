package com.bravolor.tool.util.bossonz.json;

import android.util.Log;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.util.List;

/**
 * JSON text to and from beans (Jackson 1.9). Unknown properties are ignored, and bad input gives
 * null instead of an exception.
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";
    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * JSON text of obj, or null when it cannot be written.
     */
    public static String toJson(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            Log.e(TAG, "toJson failed", e);
            return null;
        }
    }

    /**
     * The bean read from json; null for null, empty or unreadable text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return mapper.readValue(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "fromJson failed: " + json, e);
            return null;
        }
    }

    /**
     * The list read from a JSON array; null for null, empty or unreadable text.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (Exception e) {
            Log.e(TAG, "fromJsonList failed: " + json, e);
            return null;
        }
    }
}
