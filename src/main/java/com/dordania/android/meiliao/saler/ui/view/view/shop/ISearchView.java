/*
 * Search box contract: the presenter reads the typed keyword and triggers the hot and history
 * sections.
 */
package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.IBaseView;

/**
 * Function: 搜索框view
 */
public interface ISearchView extends IBaseView {

    String getKeyWord();

    void setHot();

    void setHistory();
}
