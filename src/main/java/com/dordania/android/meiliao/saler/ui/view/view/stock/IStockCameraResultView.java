/*
 * Callbacks for camera-search results listed as StockCamera rows, showing category and keyword, an
 * empty state, and exits to category or search.
 */
package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockCamera;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

/**
 * Rows come from the IXListView base typed to StockCamera.
 */
public interface IStockCameraResultView extends IXListView<StockCamera> {
    void setCategoryName(String category);

    void jumpToCategory(CategoryItem category);

    void jumpToSearch(CategoryItem category);

    void setKeyWord(String keyWord);

    void showEmpty(boolean isShow);
}
