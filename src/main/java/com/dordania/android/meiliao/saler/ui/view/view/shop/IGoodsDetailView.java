/*
 * Contract a presenter uses to drive a goods detail screen. It pushes goods and shop fields,
 * collect and view counts, toggles the empty and footer layouts, and reports a load failure or a
 * deletion. It also asks the view to open the image browser at a position, the shop's main page,
 * or the picture editor.
 */
package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.domain.vo.shop.LikeGoods;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

/**
 * 商品详情视图接口
 */
public interface IGoodsDetailView extends IBaseView {

    /**
     * 设置商品信息
     */
    void setGoodsInfo(String city, String goodsName, String price,
                      String note, List<GoodsPic> goodsPicList, List<LikeGoods> likeGoodsList, List<Property> propertyList);

    /**
     * 设置店铺信息
     */
    void setShopInfo(String head, String name, String main);

    /**
     * 显示尾部
     */
    void showFooter(boolean show);

    /**
     * 跳转到图片浏览器
     */
    void jumpToImgBrowser(List<ImageMd> imageList, int position);

    /**
     * 显示空
     */
    void showEmpty(boolean showEmpty);

    /**
     * 跳转到店铺主页
     */
    void jumpToShopMain(Integer shopId);

    /**
     * 设置收藏数量
     */
    void setCollects(int collects);

    /**
     * 设置浏览次数
     */
    void setViews(int views);

    /**
     * 加载失败
     */
    void onLoadFailure();

    /**
     * 删除产品成功
     */
    void onDeleteSuccess(Integer goodsId);

    /**
     * Opens picture editing for this goods item with its editable detail, the same jump
     * IGoodsManageView declares.
     */
    void jumpToEditPic(GoodsEditDetail goodsEditDetail);

}
