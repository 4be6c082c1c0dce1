package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

/**
 * View that shows shop info and pictures. The show argument of showEmpty toggles the empty layout.
 */
public interface IShopInfoView extends IBaseView {

    void showEmpty(boolean show);

    /**
     * position indexes into imgData.
     */
    void jumpToImgBrowser(List<ImageMd> imgData, int position);

    void setShopInfo(ShopInfo shopInfo);

    void onLoadFailure();

    void setShopPics(List<ShopInfo.ShopPic> shopPicList);
}
