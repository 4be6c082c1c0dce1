/*
 * Holds three distinct integer request codes, valued 1, 2 and 3.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment;

public class HLRequest {

    //个人信息
    public static int RQ_USER_INFO = 0X01;
    //关注商品
    public static int RQ_GOODS_COLLECT = 0X02;
    //关注店铺
    public static int RQ_SHOP_COLLECT = 0X03;
}
