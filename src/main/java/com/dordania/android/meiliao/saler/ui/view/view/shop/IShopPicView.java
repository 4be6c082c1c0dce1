/*
 * Picture list contract over ImageMd items: the presenter asks it to open image selection, browse
 * from an index, return the final list, or move on to category selection for a goods item.
 */
package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.ILstView;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

public interface IShopPicView extends ILstView<ImageMd> {

    void jumpToImgSelect(List<ImageMd> imgData);

    void jumpToImgBrowser(int i, List<ImageMd> imgData);

    void finishShopPic(List<ImageMd> imageMds);

    void jumpToCategory(Integer goodsId, List<ImageMd> imageMds, GoodsEditDetail detail);

}
