/*
 * Int codes 0 to 2 that name which set of items a search covers.
 */
package com.dordania.android.meiliao.saler.ui.constant;

/**搜索所属的类型*/
public class SearchType {
    public static final int STOCK_ALL = 0; // 搜索站内全部的货盘

    public static final int STOCK_COLLECT = 1; // 搜索收藏过的货盘

    public static final int SHOP_GOODS = 2; // 搜索店铺本身的商品
}
