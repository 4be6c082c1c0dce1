/*
 * Pages through the current user's own stock orders and handles deleting them and pinning them to
 * the top. Listing uses the same findStockAll service call as the other stock lists, with the type
 * fixed to "order" and the model's property value. A successful delete removes the entry from the
 * local model through onRemove. A successful pin only notifies the view and leaves the model as it
 * is. Both actions send the user id and shop id from HLApplication.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import android.content.Context;

import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.model.stock.StockMineMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockMineView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;

import in.srain.cube.request.JsonData;

import java.util.List;

public class StockMinePresenter {

    private IStockMineView view;
    private IStockService stockService;
    private StockMineMd md;

    public StockMinePresenter(IStockMineView view) {
        this.view = view;
        this.stockService = new StockService();
        this.md = new StockMineMd();
        // This fixed type is what sets this list apart from the general stock lists that share the
        // same request.
        md.setType("order");
        md.setFirst();
    }

    public void refresh() {
        md.setFirst();
        findStockMine(true);
    }

    public void loadMore() {
        md.incrPage();
        findStockMine(false);
    }

    public void deleteOrder(Context context, final Integer orderId) {
        stockService.cancelOrder(context, HLApplication.userId(), HLApplication.shopId(), orderId, new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData data, Boolean called) {
                // On success the entry is dropped from the local list by orderId, without
                // fetching again.
                if (called) {
                    view.showMessage("删除成功");
                    onRemove(orderId);
                } else {
                    view.showMessage("删除失败");
                }
            }

            @Override
            public void onFailure(HttpError error) {
                view.showMessage(error.getMsg());
            }
        });
    }

    /**
     * The list is not reordered here. The view gets onSetTopSuccess and handles what happens next
     * itself.
     */
    public void setToTop(Context context, final Integer orderId) {
        stockService.setOrderTop(context, HLApplication.userId(), HLApplication.shopId(), orderId, new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData data, Boolean called) {
                if (called) {
                    view.showMessage("置顶成功");
                    view.onSetTopSuccess();
                } else {
                    view.showMessage("置顶失败");
                }
            }

            @Override
            public void onFailure(HttpError error) {
                view.showMessage(error.getMsg());
            }
        });
    }

    /**
     * Drops the entry with this orderId from the model and then tells the view the delete
     * succeeded. No new request is made.
     */
    public void onRemove(Integer orderId) {
        md.remove(orderId);
        view.onDeleteSuccess();
    }

    /**
     * Unlike the other stock lists, this request sends md.getProperty() as the property argument.
     * The paging and notification are the same: the items are passed to the view only on refresh
     * or failure.
     */
    private void findStockMine(final boolean refresh) {
        stockService.findStockAll(HLApplication.userId(), md.getKeyWord(), md.getType(), md.getPage(), md.getCategoryId(), md.getProperty(), new HLRsp<List<StockAll>>() {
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
