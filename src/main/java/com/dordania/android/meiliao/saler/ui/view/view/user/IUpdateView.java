package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

/**
 * Single-text edit screen: content is set, read back, and success reported.
 */
public interface IUpdateView extends IBaseView{
    void onUpdateSuccess();

    String getContent();

    void setContent(String content);
}
