package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

/**
 * Function:店铺视图接口
 */
public interface IShopView extends IXListView<GoodsManage> {
    /**
     * 跳转导航
     */
    void jumpToMap(double latitude, double longitude);

    /**
     * 跳转到客服
     */
    void jumpToChat();

    /**
     * 跳转呼叫
     */
    void jumpToCall(String phone);

    /**
     * 设置店铺信息
     */
    void setShopInfo(ShopInfo shopInfo);

    /**
     * 设置是否已收藏
     */
    void setCollect(boolean isCollect);

    /**
     * 显示空布局
     */
    void showEmpty(boolean isShowEmpty);

    /**
     * 加载失败
     */
    void onLoadFailure();
}
