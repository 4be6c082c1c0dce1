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
     * @param stockName
     * @param stockNum
     * @param stockUnit
     * @param voiceUrl
     * @param pics
     * @param props
     * @param time
     * @param state
     * @param address
     * @param note
     */
    void setStockInfo(String stockName, int stockNum, String stockUnit, String voiceUrl, List<GoodsPic> pics, List<Property> props, String time,
                      int state, String address, String note);

    /**
     * stockId comes first and orderId second. Both are Integer, so swapping them still compiles.
     */
    void jumpToEditOrder(Integer stockId, Integer orderId);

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
     * Three Strings in the order face, name, phone. A mix-up compiles silently.
     */
    void setCustomerInfo(String userFace, String userName, String userPhone);

    void showEmpty(boolean isShow);

    void jumpToImgBrowser(List<ImageMd> imgs, int position);
}
