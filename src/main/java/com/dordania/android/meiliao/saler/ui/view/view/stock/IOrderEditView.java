/*
 * Callbacks for an order-edit screen that holds images. The presenter pushes units, price with
 * unit, note and supply type into the view and reads price, unit and note back. It reports load
 * failure, request success and deletion.
 */
package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.bravolor.tool.ui.base.view.ILstView;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

public interface IOrderEditView extends ILstView<ImageMd>{
    void jumpToImageBrowser(List<ImageMd> imgs, int position);

    void jumpToSelectImage(List<ImageMd> imgs);

    void setSupply(String supplyType);

    void onLoadFailure();

    void showBtnCancel(boolean isShow);

    void onRequestSuccess();

    /**
     * Gets the deleted id as a boxed Integer, which can be null.
     */
    void onDeleteSuccess(Integer id);

    void setUnits(List<Unit> datas);

    void setPrice(String price, String unit);

    void setNote(String note);

    String getNote();

    String getPrice();

    String getPriceUnit();

    void showEmpty(boolean isShow);
}
