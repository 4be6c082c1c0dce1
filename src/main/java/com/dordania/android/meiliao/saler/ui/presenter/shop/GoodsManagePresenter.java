/*
 * Runs the paged goods list of the shop management screen. The model md keeps the page number, the
 * filters and the loaded items. refresh resets md to the first page and loadMore advances it, and
 * both query with the view's search key plus md's category and props. Delete and pin-to-top go to
 * the server, while onRemove only edits the local list.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.ui.model.shop.GoodsManageMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsManageView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;

import in.srain.cube.request.JsonData;

import java.util.List;

public class GoodsManagePresenter {
    private IGoodsManageView view;
    private GoodsManageMd md;
    private IShopService shopService;

    public GoodsManagePresenter(IGoodsManageView view) {
        this.view = view;
        shopService = new ShopService();
        md = new GoodsManageMd();
        md.setFirst();
    }

    public void refresh() {
        md.setFirst();
        findGoods(true);
    }

    public void loadMore() {
        md.incrPage();
        findGoods(false);
    }

    private void findGoods(final boolean refresh) {
        shopService.searchGoods(HLApplication.userId(), HLApplication.shopId(), view.getKey(),
                md.getCategoryId(), md.getProps(), md.getPage(), new HLRsp<List<GoodsManage>>() {
                    @Override
                    public void onSuccess(JsonData jsonData, List<GoodsManage> goodsManages) {
                        // Results are appended in both modes. Only a refresh hands the item list
                        // to the view; a load-more only posts whether another page may follow.
                        md.addLast(goodsManages);
                        if (refresh) {
                            view.onGetItems(md.getItems());
                        }
                        view.onPostEvent(HasMore.hasMore(goodsManages));
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        // On failure, the view still gets the current items, and posting false
                        // reports that there is no further page.
                        view.onGetItems(md.getItems());
                        view.onPostEvent(false);
                    }
                });
    }

    /**
     * goodsId is final so the callback can remove exactly that item once the server agrees.
     */
    public void deleteGoods(Context context, final Integer goodsId) {
        shopService.deleteGoods(context, HLApplication.userId(), HLApplication.shopId(), goodsId, new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData jsonData, Boolean b) {
                if (b) {
                    // The local list changes only after the server confirms.
                    md.remove(goodsId);
                    view.showMessage("删除成功");
                    view.onDeleteSuccess();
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

    public void setTop(Context context, Integer goodsId) {
        shopService.setGoodsTop(context, HLApplication.userId(), HLApplication.shopId(), goodsId, new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData data, Boolean b) {
                if (b) {
                    view.showMessage("置顶成功");
                    // The local list is not reordered here; what to do with the pinned item is
                    // left to the view's onSetTopSuccess.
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

    public void onRemove(Integer goodsId) {
        // Drops the item from the local list without contacting the server.
        md.remove(goodsId);
    }

    public void getGoodsEditDetail(Context context, Integer goodsId) {
        shopService.getGoodsEditDetail(context, HLApplication.userId(), HLApplication.shopId(), goodsId, new HLRsp<GoodsEditDetail>() {
            @Override
            public void onSuccess(JsonData data, GoodsEditDetail md) {
                // Inside this callback, md is the response, which shadows the list model field of
                // the same name.
                if (md != null) {
                    view.jumpToEditPic(md);
                } else {
                    view.showMessage("获取商品信息失败");
                }
            }

            @Override
            public void onFailure(HttpError error) {
                view.showMessage(error.getMsg());
            }
        });
    }
}
