/*
 * Callbacks for search results listed as StockAll rows, with category name, keyword, empty state
 * and exits to category selection or search.
 */
package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

/**
 * Same members as the camera result view, but rows are StockAll.
 */
public interface IStockResultView extends IXListView<StockAll> {
    void setCategoryName(String category);


    void jumpToCategory(CategoryItem category);

    void jumpToSearch(CategoryItem category);

    void setKeyWord(String keyWord);

    void showEmpty(boolean isShow);
}
