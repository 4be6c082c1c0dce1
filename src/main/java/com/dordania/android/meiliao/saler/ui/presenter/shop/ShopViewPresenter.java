/*
 * Drives a shop's public page through a ShopViewMd that holds the shop id, the current page, the
 * loaded goods and the cached shop info. refresh returns md to its first page and fetches the shop
 * info if none is cached yet; that fetch starts the first goods load when it succeeds, and later
 * refreshes go straight to the goods. loadMore advances the page and appends the next page.
 * onShare builds a ShareItem from the cached info, so a successful info load must come first.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.ui.model.shop.ShopViewMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;
import com.dordania.android.meiliao.saler.util.share.ShareItem;
import com.dordania.android.meiliao.saler.util.share.ShareUtil;

import in.srain.cube.request.JsonData;

import java.util.List;

public class ShopViewPresenter {
    private ShopViewMd md;
    private IShopView view;
    private IShopService shopService;

    /**
     * Nothing is requested here, so the caller must call refresh to load anything, and the view
     * stays in its empty state until the shop info arrives. The context argument is not stored.
     */
    public ShopViewPresenter(Context context, IShopView view, Integer shopId) {
        this.view = view;
        this.md = new ShopViewMd();
        md.setFirst();
        md.setShopId(shopId);
        view.showEmpty(true);
        shopService = new ShopService();
    }

    private void getShopInfo(Integer shopId) {
        shopService.getShopView(null, HLApplication.userId(), shopId, new HLRsp<ShopInfo>() {
            @Override
            public void onSuccess(JsonData jsonData, ShopInfo shopInfo) {
                // A success callback that carries no info is handled like a failure.
                if (shopInfo != null) {
                    md.setShopInfo(shopInfo);
                    view.setShopInfo(md.getShopInfo());
                    // Goods are requested only after the info is cached, and the empty state is
                    // cleared as soon as that request is started.
                    findGoods(true);
                    view.showEmpty(false);
                } else {
                    view.showMessage("获取店铺信息失败");
                    view.onLoadFailure();
                }
            }

            @Override
            public void onFailure(HttpError httpError) {
                view.showMessage(httpError.getMsg());
                view.onLoadFailure();
            }
        });
    }

    public void loadMore() {
        // The page is advanced before the request, so the next page is fetched, and it stays
        // advanced even if the request fails.
        md.incrPage();
        findGoods(false);
    }

    public void refresh() {
        md.setFirst();
        if (md.getShopInfo() == null) {
            getShopInfo(md.getShopId());
        } else {
            findGoods(true);
        }
    }

    public void onShare(String platName) {
        String imgUrl = "";
        // The banner is optional; without one the share carries an empty image url.
        if (TextUtils.isNotEmpty(md.getShopInfo().getBanner())) {
            imgUrl = md.getShopInfo().getBanner();
        }
        ShareItem item = new ShareItem(md.getShopInfo().getShopTitle(), imgUrl, md.getShopInfo().getShopDesc());
        ShareUtil.onShare(platName, item);
    }

    /**
     * On refresh the view receives md's list. On load more the page is only appended to md.
     * Either way the view is told whether more pages exist. On failure the view gets everything
     * loaded so far and paging stops.
     */
    private void findGoods(final boolean refresh) {
        // Only the shop id and the page vary here, and the other filters are fixed to empty
        // strings and HLConstant._ID.
        shopService.searchGoods(HLApplication.userId(), md.getShopId(), "", HLConstant._ID, "", md.getPage(), new HLRsp<List<GoodsManage>>() {
            @Override
            public void onSuccess(JsonData jsonData, List<GoodsManage> goodsManages) {
                md.addLast(goodsManages);
                if (refresh) {
                    view.onGetItems(md.getItems());
                }
                // Whether more pages exist is judged from this page's result alone.
                view.onPostEvent(HasMore.hasMore(goodsManages));
            }

            @Override
            public void onFailure(HttpError httpError) {
                view.onGetItems(md.getItems());
                view.onPostEvent(false);
            }
        });
    }

    public void onRemove(Integer goodsId) {
        // Removes the goods only from md, without touching the view or the server.
        md.remove(goodsId);
    }
}
