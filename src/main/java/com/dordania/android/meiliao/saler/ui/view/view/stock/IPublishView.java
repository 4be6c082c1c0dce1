/*
 * Two-way binding for a publish form. The presenter sets voice, images, note, contact, category
 * with property values, quantity and unit, then reads them back through the getters. It opens the
 * image picker or browser with the current ImageMd list and finally signals onPublishSuccess.
 */
package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

public interface IPublishView extends IBaseView {
    void setVoiceUrl(String path);

    String getVoiceUrl();

    void setPicUrl(List<ImageMd> data);

    /**
     * Images go in as an ImageMd list but come back as one String.
     */
    String getPicUrl();

    void setNote(String note);

    String getNote();

    void setContact(String contact);

    String getPhone();

    void setCategory(Category category, List<Values> properties);

    void setRequireNum(int num);

    /**
     * Quantity is an int, unlike the String fields around it.
     */
    int getRequireNum();

    void setUnit(String unit);

    String getUnit();

    void jumpToSelectImage(List<ImageMd> data);

    void jumpToImageBrowser(List<ImageMd> data, int position);

    void onPublishSuccess();
}
