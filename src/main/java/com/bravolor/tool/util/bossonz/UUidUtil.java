package com.bravolor.tool.util.bossonz;

import java.util.UUID;

/**
 * Random ids, used as file names.
 */
public class UUidUtil {

    public static String getUuId() {
        return UUID.randomUUID().toString();
    }
}
