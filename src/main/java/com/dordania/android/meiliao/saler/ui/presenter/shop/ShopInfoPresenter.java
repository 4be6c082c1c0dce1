/*
 * Backs a read-only shop page: the constructor loads the shop details, then the shop's pictures,
 * into a ShopInfo held in memory and shows both. The only user action opens the picture browser,
 * which reads shopInfo and so relies on the load having succeeded.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopInfoView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoPresenter {

    private IShopInfoView view;

    private IShopService shopService;
    /**
     * The loaded shop; null until getShopInfo succeeds.
     */
    private ShopInfo shopInfo;
    private Context context;

    /**
     * The shop load starts as soon as the presenter is built.
     */
    public ShopInfoPresenter(Context context, IShopInfoView view, Integer shopId) {
        this.view = view;
        this.context = context;
        shopService = new ShopService();
        getShopInfo(shopId);
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfo(Integer shopId) {
        shopService.getShopView(context, HLApplication.userId(), shopId, new HLRsp<ShopInfo>() {
            @Override
            public void onSuccess(JsonData data, ShopInfo info) {
                // A null body is handled like a failure, with a message and onLoadFailure.
                if (info != null) {
                    view.showEmpty(false);
                    shopInfo = info;
                    // The picture lookup uses the id from the returned info rather than the
                    // constructor argument; shopInfo is assigned before it, as its callback writes
                    // into shopInfo.
                    findShopPic(shopInfo.getShopId());
                    view.setShopInfo(shopInfo);
                } else {
                    view.showMessage("获取店铺信息失败");
                    view.onLoadFailure();
                }
            }

            @Override
            public void onFailure(HttpError error) {
                view.showMessage(error.getMsg());
                view.onLoadFailure();
            }
        });
    }

    /**
     * 跳转到图片浏览器
     *
     * @param position 位置
     */
    public void jumpToImgBrowser(int position) {
        // Does nothing when no pictures are loaded; otherwise each URL is wrapped in an ImageMd
        // for the browser.
        if (CollectsUtil.isNotEmpty(shopInfo.getShopPics())) {
            List<ImageMd> imageMds = new ArrayList<>();
            for (ShopInfo.ShopPic pic : shopInfo.getShopPics()) {
                imageMds.add(new ImageMd(null, pic.getShopPicUrl()));
            }
            view.jumpToImgBrowser(imageMds, position);
        }
    }

    /**
     * 获取店铺的封面
     *
     * @param shopId 店铺ID
     */
    private void findShopPic(final Integer shopId) {
        shopService.findShopPic(HLApplication.userId(), shopId, new HLRsp<List<ShopInfo.ShopPic>>() {
            @Override
            public void onSuccess(JsonData data, List<ShopInfo.ShopPic> shopPics) {
                shopInfo.setShopPics(shopPics);
                view.setShopPics(shopInfo.getShopPics());
            }

            // A failed picture fetch is ignored and nothing is reported to the view.
            @Override
            public void onFailure(HttpError error) {

            }
        });
    }
}
