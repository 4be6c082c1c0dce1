package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.RequireOrder;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

/**
 * Detail screen for one stock entry, with its orders, customer and favourite state.
 */
public interface IStockDetailView extends IBaseView {
    /**
     * 设置查询中供求信息
     * @param handel
     * @param price
     * @param price_util
     * @param note
     * @param imgs
     * @param property
     * @param phone
     * @param require_num
     * @param requireUnit
     * @param voiceUrl
     */
    void setStockInfo(String handel, int price, String price_util, String note, List<GoodsPic> imgs, List<Property> property, String phone,
                      int require_num, String requireUnit, String voiceUrl);

    /**
     * stockId comes first and id second. Both are Integer, so swapping them still compiles.
     */
    void jumpToEditOrder(Integer stockId, Integer id);

    void play(String url);

    void onLoadFailure();

    /**
     * 设置收藏信息
     * @param collect
     */
    void setCollects(boolean collect);

    void setOrders(List<RequireOrder> datas);

    void jumpToSendMessage(Integer customerId);

    /**
     * Three Strings in the order name, address, locations. A mix-up compiles silently.
     */
    void setCustomerInfo(String name, String address, String locations);

    void showEmpty(boolean isShow);

    void jumpToImgBrowser(List<ImageMd> imgs, int position);
}
