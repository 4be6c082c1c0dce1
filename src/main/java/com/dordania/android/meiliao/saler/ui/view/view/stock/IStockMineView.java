/*
 * List view of the user's own StockAll items, told when a delete or set-top request succeeds.
 */
package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

public interface IStockMineView extends IXListView<StockAll> {
    void onDeleteSuccess();

    void onSetTopSuccess();
}
