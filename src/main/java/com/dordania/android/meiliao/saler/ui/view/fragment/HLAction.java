/*
 * Defines the action strings that HLIntent puts into its intents. Each is made by prefixing the
 * app name constant from HLConstant to a fixed suffix, so every action carries the same
 * app-specific prefix.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;

public class HLAction {

    /**
     * Must stay above the other fields, because static initializers run in textual order and every
     * action below reads this value.
     */
    private static String APP_NAME = HLConstant.APP_NAME;

    //注册
    public static String REGISTER = APP_NAME + "register";
    //找回密码
    public static String FIND_PWD = APP_NAME + "find_pwd";
    //登录
    public static String LOGIN = APP_NAME + "login";
    //其他登录方式
    public static String LOGIN_OTHER = APP_NAME + "login_other";
    //更新个人信息
    public static String UPDATE_INFO = APP_NAME + "update_info";
    //更新个人信息密码
    public static String UPDATE_PWD = APP_NAME + "update_pwd";
    //更新店铺信息
    public static String UPDATE_SHOP_INFO = APP_NAME + "update_shop_info";
    //发布商品成功
    public static String PUBLISH_GOODS_SUCCESS = APP_NAME + "publish_goods_success";
    //删除商品
    public static String REMOVE_GOODS = APP_NAME + "remove_goods";
    //关闭搜索
    public static String SEARCH_CLOSE = APP_NAME + "search_close";
    //删除图片
    public static String REMOVE_PIC = APP_NAME + "remove_pic";
    //请求成功
    public static String REQUEST_SUCCESS = APP_NAME + "request_success";
    //删除订单
    public static String REMOVE_ORDER = APP_NAME + "remove_order";
    //收到IM
    public static String RECEIVER_IM = APP_NAME + "receiver_im";
}
