/*
 * Maps the literal strings "True" and "False" to boolean checks.
 */
package com.dordania.android.meiliao.saler.util;

import com.bravolor.tool.util.bossonz.TextUtils;

public class BooleanUtil {
    private static final String TRUE = "True";
    private static final String FALSE = "False";

    public static boolean isTrue(String isTrue) {
        // Case-sensitive: only exactly "True" passes, so "true" returns false.
        return TextUtils.isNotEmpty(isTrue) && isTrue.equals(TRUE);
    }

    public static boolean isFalse(String isFalse) {
        // Not the negation of isTrue: "yes" fails both checks.
        return TextUtils.isEmpty(isFalse) || isFalse.equals(FALSE);
    }
}
