/*
 * Runs a search by picture over stock and pages through the results for an IStockCameraResultView.
 * The keyword holds a local picture. On the first search it is uploaded through UpLoadHelper to
 * the goods bucket, and the returned httpPath is kept in the model. Later refreshes and pages
 * reuse that path without uploading again, until setKeyWord clears it. A category chosen as JSON
 * is stored and shown, but the search request itself sends only the path and the page.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockCamera;
import com.dordania.android.meiliao.saler.ui.model.stock.StockCameraResultMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockCameraResultView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;

import in.srain.cube.request.JsonData;

import java.util.List;

public class StockCameraResultPresenter {

    private IStockCameraResultView view;
    private IStockService stockService;
    private StockCameraResultMd md;

    /**
     * searchType 0 selects "all" and 1 selects "collect". Any other value leaves the type
     * untouched by this constructor. The view's keyword field is filled at once with the given
     * keyword.
     */
    public StockCameraResultPresenter(IStockCameraResultView view, String keyWord, int searchType) {
        this.view = view;
        this.stockService = new StockService();
        this.md = new StockCameraResultMd();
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
     * The JSON is parsed into a CategoryItem. The category name shown is read back from the model
     * after the item is stored there.
     */
    public void setCategoryItem(String json) {
        final CategoryItem item = JsonUtil.fromJson(json, CategoryItem.class);
        md.setCategoryItem(item);
        view.setCategoryName(md.getCategoryName());
    }

    /**
     * Clearing the http path forces the next cameraSearch to upload the new picture instead of
     * reusing the remote path of the previous one.
     */
    public void setKeyWord(String keyWord) {
        md.setKeyWord(keyWord);
        md.setHttpPath(null);
        view.setKeyWord(keyWord);
    }

    public void refresh() {
        md.setFirst();
        cameraSearch(true);
    }

    public void loadMore() {
        md.incrPage();
        cameraSearch(false);
    }

    private void cameraSearch(final boolean refresh) {
        // A non-empty path means the picture is already uploaded, so refreshes and later pages go
        // straight to searchByPic with that path.
        if (TextUtils.isNotEmpty(md.getHttpPath())) {
            stockService.searchByPic(md.getHttpPath(), md.getPage(), new HLRsp<List<StockCamera>>() {
                @Override
                public void onSuccess(JsonData data, List<StockCamera> stocks) {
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

        } else {
            // The keyword holds the local picture; upload it first, then search by its remote path
            UpLoadHelper.getInstance(UpLoadHelper.BUCKET_GOODS).upImage(md.getKeyWord(), new HLRsp<UpLoadHelper.UpRet>() {
                @Override
                public void onSuccess(JsonData data, UpLoadHelper.UpRet upRet) {
                    // The path is stored before the search runs, so a loadMore after this skips
                    // the upload.
                    md.setHttpPath(upRet.httpPath);
                    stockService.searchByPic(md.getHttpPath(), md.getPage(), new HLRsp<List<StockCamera>>() {
                        @Override
                        public void onSuccess(JsonData data, List<StockCamera> stocks) {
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

                // Only an upload failure shows the error message. A failed search just returns the
                // items already held and stops further loading.
                @Override
                public void onFailure(HttpError error) {
                    view.showMessage(error.getMsg());
                    view.onGetItems(md.getItems());
                    view.onPostEvent(false);
                }
            });
        }
    }
}
