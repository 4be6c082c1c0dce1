/*
 * Shows stock search results found by keyword and category, paged for an IStockResultView. The
 * type comes from searchType, and the keyword and category item are kept in the model. Each
 * request sends the keyword, type, page, category id and props. refresh and loadMore follow the
 * same paging pattern as the other stock lists. jumpToCategory and jumpToSearch hand the current
 * category item to the view.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.model.stock.StockResultMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockResultView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;

import in.srain.cube.request.JsonData;

import java.util.List;

public class StockResultPresenter {

    private IStockResultView view;
    private IStockService stockService;
    private StockResultMd md;

    /**
     * searchType 0 maps to "all" and 1 to "collect". Other values set no type here.
     */
    public StockResultPresenter(IStockResultView view, String keyWord, int searchType) {
        this.view = view;
        this.stockService = new StockService();
        this.md = new StockResultMd();
        switch (searchType) {
            case 0:
                md.setType("all");
                break;
            case 1:
                md.setType("collect");
                break;
        }
        md.setFirst();
        md.setKeyWord(keyWord);
        view.setKeyWord(keyWord);
    }

    public void jumpToCategory() {
        view.jumpToCategory(md.getCategoryItem());
    }

    /**
     * The parsed item replaces the model's category. It is also what jumpToCategory and
     * jumpToSearch later pass on.
     */
    public void setCategoryItem(String json) {
        final CategoryItem item = JsonUtil.fromJson(json, CategoryItem.class);
        md.setCategoryItem(item);
        view.setCategoryName(md.getCategoryName());
    }

    /**
     * Changing the keyword does not start a search. It takes effect with the next refresh or
     * loadMore.
     */
    public void setKeyWord(String keyWord) {
        md.setKeyWord(keyWord);
        view.setKeyWord(keyWord);
    }

    public void refresh() {
        md.setFirst();
        searchStockAll(true);
    }

    public void loadMore() {
        md.incrPage();
        searchStockAll(false);
    }

    public void jumpToSearch() {
        view.jumpToSearch(md.getCategoryItem());
    }

    /**
     * Results are appended to the model. The full list goes to the view only on refresh, and on
     * failure the items already held are returned with no further loading.
     */
    private void searchStockAll(final boolean refresh) {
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
