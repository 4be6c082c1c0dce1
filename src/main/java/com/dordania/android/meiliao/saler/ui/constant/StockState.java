/*
 * Four stock state labels, looked up by array position 0 to 3.
 */
package com.dordania.android.meiliao.saler.ui.constant;

public class StockState {

    public static String[] STATE = {"未通过审核", "未审核",
            "寻找中", "已找到"};
}
