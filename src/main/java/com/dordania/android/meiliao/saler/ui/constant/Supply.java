/*
 * String codes for the two supply types; each one equals its constant name.
 */
package com.dordania.android.meiliao.saler.ui.constant;

/**
 * 供货类型
 *
 */
public class Supply {

    public static final String BOOK = "BOOK"; // 预定式供货

    public static final String IN = "IN"; // 配到站内
}
