/*
 * Callbacks for an image picker backed by an ImageMd list, reporting the picked count, a single
 * pick or the finished selection.
 */
package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.bravolor.tool.ui.base.view.ILstView;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

/**
 * Builds on ILstView of ImageMd, so the picker's rows are ImageMd.
 */
public interface IImageSelectView extends ILstView<ImageMd> {
    void setImageCount(int count);

    void onSelectOne(ImageMd image);

    void onSelectFinish(List<ImageMd> imgs);
}
