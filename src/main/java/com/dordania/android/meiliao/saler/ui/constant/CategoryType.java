package com.dordania.android.meiliao.saler.ui.constant;

/**
 * 网选的目标类型
 *
 */
public class CategoryType {

    /**
     * Plain int codes. The first three limit the choice to one kind, while the *_FIRST codes only
     * set which kind is preselected.
     */
    public static final int STOCK = 0; // 只选货盘

    public static final int GOODS = 1; // 只选商品

    public static final int SHOP = 2; // 只选店铺

    public static final int STOCK_FIRST = 3; // 默认货盘

    public static final int GOODS_FIRST = 4; // 默认商品

    public static final int GOODS_CAMERA = 5; // 商品选择 跳转照相

    public static final int GOODS_ADD = 6; // 商品选择 保存后 再次跳转 商品第一个分类的选择

    public static final int SHOP_ADD = 7; // 首页 快速添加货盘 进入网选


}
