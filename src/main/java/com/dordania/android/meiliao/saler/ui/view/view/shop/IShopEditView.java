/*
 * Contract for the shop information editor. A presenter fills fields one by one or passes a whole
 * ShopInfo, and toggles the empty layout. It asks the view to open the address, picture, image
 * browser or main category editors with the current data. onLoadFailure and onUpdateSuccess report
 * how loading and saving ended.
 */
package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

/**
 * Function: 店铺信息编辑
 */
public interface IShopEditView  extends IBaseView {

    void setHead(String head);

    void setShopTitle(String title);

    void setShopPhone(String phone);

    void setAddress(String address);

    void setShopDesc(String desc);

    void setShopPics(List<ShopInfo.ShopPic> shopPics);

    void showEmpty(boolean isShow);

    void jumpToUpdateAddress(Address address);

    void jumpToEditPic(List<ShopInfo.ShopPic> shopPics);

    void jumpToImgBrowser(List<ImageMd> imgData, int position);

    void jumpToEditMain(List<CategoryItem> categoryItemList);

    void setShopMain(String main);

    void setShopInfo(ShopInfo shopInfo);

    void onLoadFailure();

    void onUpdateSuccess();
}
