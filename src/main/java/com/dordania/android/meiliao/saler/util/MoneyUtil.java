/*
 * Checks that a string parses as a nonzero float.
 */
package com.dordania.android.meiliao.saler.util;

public class MoneyUtil {
    public static boolean parseMoney(String sMoney) {
        boolean isLegal = false;
        try {
            Float money = Float.valueOf(sMoney);
            // Null or unparsable input throws and leaves false; "0.0000001" gives false, "-5"
            // gives true.
            isLegal = Math.abs(money - 0) > 0.000001;
        } catch (Exception e) {
        }
        return isLegal;
    }
}
