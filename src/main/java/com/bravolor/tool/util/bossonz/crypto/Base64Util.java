package com.bravolor.tool.util.bossonz.crypto;

import android.util.Base64;

/**
 * Base64 text of binary data.
 */
public class Base64Util {

    /**
     * Encodes on one line, without line breaks.
     */
    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
