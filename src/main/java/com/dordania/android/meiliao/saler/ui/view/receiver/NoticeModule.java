/*
 * Values of the module field in a push message. NoticeReceiver maps SHOP, GOODS, STOCK and WEB_URL
 * to a target; every other value opens the main screen.
 */
package com.dordania.android.meiliao.saler.ui.view.receiver;

public class NoticeModule {

    //产品
    public static final String GOODS = "productView";

    //产品列表
    public static final String GOODS_LIST = "productList";

    //店铺
    public static final String SHOP = "shopView";

    //店铺列表
    public static final String SHOP_LIST = "shopList";

    //求购
    public static final String STOCK = "requireView";

    //求购列表
    public static final String STOCK_LIST = "requireList";

    //url
    public static final String WEB_URL = "webUrl";

    //活动
    public static final String EVENT = "eventView";
}
