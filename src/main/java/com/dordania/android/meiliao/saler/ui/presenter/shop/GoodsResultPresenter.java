package com.dordania.android.meiliao.saler.ui.presenter.shop;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.model.shop.GoodsResultMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsResultView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;

import in.srain.cube.request.JsonData;

import java.util.List;

public class GoodsResultPresenter {

    private IGoodsResultView view;
    private IShopService shopService;
    private GoodsResultMd md;

    /**
     * Puts the model on its first page before storing the keyword, then shows the keyword and the
     * current category name; no request is sent until refresh or loadMore is called.
     */
    public GoodsResultPresenter(IGoodsResultView view, String keyWord) {
        this.view = view;
        shopService = new ShopService();
        md = new GoodsResultMd();
        md.setFirst();
        md.setKeyWord(keyWord);

        view.setKeyWord(keyWord);
        view.setCategoryName(md.getCategoryName());
    }

    /**
     * 设置分类，顺便刷新UI
     *
     * @param json 分类json
     */
    public void setCategoryItem(String json) {
        // Parses the JSON into a CategoryItem and only updates the model and label; the result
        // list is not reloaded, so the new category takes effect on the next refresh.
        CategoryItem item = JsonUtil.fromJson(json, CategoryItem.class);
        md.setCategoryItem(item);

        view.setCategoryName(md.getCategoryName());
    }

    /**
     * 设置关键字
     */

    public void setKeyWord(String keyWord) {
        md.setKeyWord(keyWord);
        // A new local picture path clears the cached remote path, so the next cameraSearch uploads
        // the new file instead of reusing the earlier upload; a plain keyword keeps any cached
        // path.
        if (TextUtils.isNotEmpty(md.getKeyWord()) && md.getKeyWord().startsWith("file://")) {
            md.setHttpPath(null);
        }
        view.setKeyWord(keyWord);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Resets paging first so the search fetches the first page.
        md.setFirst();
        if (TextUtils.isNotEmpty(md.getKeyWord()) && md.getKeyWord().startsWith("file://")) {
            cameraSearch(true);
        } else {
            findGoods(true);
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page advances before the request, so the search asks for the page after the last one
        // loaded.
        md.incrPage();
        if (TextUtils.isNotEmpty(md.getKeyWord()) && md.getKeyWord().startsWith("file://")) {
            cameraSearch(false);
        } else {
            findGoods(false);
        }
    }

    /**
     * 跳转到分类选择
     */
    public void jumpToSearch() {
        view.jumpToCategory(md.getCategoryItem());
    }

    /**
     * 查找商品
     */
    private void findGoods(final boolean refresh) {
        shopService.searchGoods(HLApplication.userId(), HLApplication.shopId(),
                md.getKeyWord(), md.getCategoryId(), md.getProps(), md.getPage(),
                new HLRsp<List<GoodsManage>>() {
                    @Override
                    public void onSuccess(JsonData data, List<GoodsManage> goods) {
                        md.addLast(goods);
                        // Only a refresh hands the full item list to the view; on a load-more the
                        // items are only appended to the model and just the has-more flag is
                        // posted.
                        if (refresh) {
                            view.onGetItems(md.getItems());
                        }
                        // The has-more flag is computed by HasMore from the page just received,
                        // not from the whole list.
                        view.onPostEvent(HasMore.hasMore(goods));
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        // On failure the view still gets the items already held, and false is
                        // posted so no further page is requested.
                        view.onGetItems(md.getItems());
                        view.onPostEvent(false);
                    }
                });
    }

    private void cameraSearch(final boolean refresh) {
        // With a remote path cached from an earlier upload the image search runs directly;
        // otherwise the local file is uploaded first.
        if (TextUtils.isNotEmpty(md.getHttpPath())) {
            shopService.searchGoodsByPic(md.getHttpPath(), md.getPage(),
                    new HLRsp<List<GoodsManage>>() {
                        @Override
                        public void onSuccess(JsonData data, List<GoodsManage> goods) {
                            md.addLast(goods);
                            if (refresh) {
                                view.onGetItems(md.getItems());
                            }
                            view.onPostEvent(HasMore.hasMore(goods));
                        }

                        @Override
                        public void onFailure(HttpError error) {
                            view.onGetItems(md.getItems());
                            view.onPostEvent(false);
                        }
                    });
        } else {
            // Uploads the local file named by the keyword through the "product" UpLoadHelper
            // instance.
            UpLoadHelper.getInstance("product").upImage(md.getKeyWord(), new HLRsp<UpLoadHelper.UpRet>() {
                @Override
                public void onSuccess(JsonData data, UpLoadHelper.UpRet upRet) {
                    // Caching the returned path lets later loadMore calls skip the upload and
                    // search with the same remote image.
                    md.setHttpPath(upRet.httpPath);
                    shopService.searchGoodsByPic(md.getHttpPath(), md.getPage(),
                            new HLRsp<List<GoodsManage>>() {
                                @Override
                                public void onSuccess(JsonData data, List<GoodsManage> goods) {
                                    md.addLast(goods);
                                    if (refresh) {
                                        view.onGetItems(md.getItems());
                                    }
                                    view.onPostEvent(HasMore.hasMore(goods));
                                }

                                @Override
                                public void onFailure(HttpError error) {
                                    view.onGetItems(md.getItems());
                                    view.onPostEvent(false);
                                }
                            });
                }

                @Override
                public void onFailure(HttpError error) {
                    // An upload failure also shows the error message, then ends the same way as a
                    // failed search.
                    view.showMessage(error.getMsg());
                    view.onGetItems(md.getItems());
                    view.onPostEvent(false);
                }
            });
        }
    }
}
