/*
 * Three fixed string constants for hot-search kinds; the names differ from the values, e.g. STOCK
 * is "require".
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

public class HotSearchType {
	
	public static final String GOODS = "product";
	public static final String SHOP = "shop";
	public static final String STOCK = "require";
}
