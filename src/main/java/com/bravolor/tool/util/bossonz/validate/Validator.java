package com.bravolor.tool.util.bossonz.validate;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class Validator {
    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Landline: an optional area code (0 and 2-3 digits, optional dash), then 7-8 digits not
     * starting with 0. An 11-digit mobile number never matches.
     */
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");

    public static boolean checkMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean checkPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * True when min <= length <= max; false for null.
     */
    public static boolean checkLength(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }
}
