/*
 * Single-text edit contract: the presenter fills the field, reads it back and reports a successful
 * update.
 */
package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.IBaseView;

public interface IShopUpdateView extends IBaseView {

    void setContent(String content);

    void onUpdateSuccess();

    String getContent();
}
