package com.dordania.android.meiliao.saler.ui.view.view.system;

import android.widget.ImageView;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.bravolor.tool.util.widget.view.CircleImageView;

import java.util.List;

public interface IImageBrowserView extends IBaseView {
    void setViewList(List<ImageView> images, List<CircleImageView> flags);

    void onRemoveSuccess(int size);

    /**
     * Position comes first and count second. Both are int, so the order matters.
     */
    void setImageSize(int position, int size);
}
