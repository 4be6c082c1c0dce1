/*
 * Loads a paged stock list for an IXListView through IStockService and keeps the pages in a
 * StockAllMd. refresh moves the model back to its first page and loadMore advances the page, and
 * both then send the same request. Fetched stocks are appended to the model. The view receives the
 * model's full item list only on a refresh or a failure. Every response ends with onPostEvent,
 * which says whether more pages remain.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.model.stock.StockAllMd;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;

import in.srain.cube.request.JsonData;

import java.util.List;

public class StockAllPresenter {

    private IXListView<StockAll> view;
    private StockAllMd md;
    private IStockService stockService;

    /**
     * The type string is stored in the model once and is sent with every request this presenter
     * makes.
     */
    public StockAllPresenter(IXListView view, String type) {
        this.view = view;
        this.md = new StockAllMd();
        this.md.setType(type);
        this.stockService = new StockService();
        md.setFirst();
    }

    public void refresh() {
        md.setFirst();
        findStockAll(true);
    }

    public void loadMore() {
        md.incrPage();
        findStockAll(false);
    }

    /**
     * When refresh is false, the new stocks only go into the model and onGetItems is not called.
     * The view then learns only from onPostEvent whether HasMore.hasMore finds more pages. A
     * failure hands back the items already held and reports that there is nothing more to load.
     */
    private void findStockAll(final boolean refresh) {
        stockService.findStockAll(HLApplication.userId(), md.getKeyWord(), md.getType(), md.getPage(), md.getCategoryId(), md.getProps(), new HLRsp<List<StockAll>>() {
            @Override
            public void onSuccess(JsonData data, List<StockAll> stocks) {
                md.addLast(stocks);
                if (refresh) {
                    view.onGetItems(md.getItems());
                }
                view.onPostEvent(HasMore.hasMore(stocks));
            }

            @Override
            public void onFailure(HttpError error) {
                view.onGetItems(md.getItems());
                view.onPostEvent(false);
            }
        });
    }
}
