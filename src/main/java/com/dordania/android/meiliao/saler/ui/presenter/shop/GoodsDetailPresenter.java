/*
 * Drives the goods detail screen. The constructor at once asks the shop service for the item, and
 * a successful response is stored in detail and pushed to the view. Until that response arrives,
 * detail is null, so the jump, share, delete and edit methods, which all read it, must run only
 * after loading has succeeded. A null item or a request error shows a message and tells the view
 * that loading failed.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsDetailView;
import com.dordania.android.meiliao.saler.util.MoneyUtil;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.share.ShareItem;
import com.dordania.android.meiliao.saler.util.share.ShareUtil;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPresenter {
    private IGoodsDetailView view;
    private IShopService shopService;
    private Context context;
    /**
     * Set only by a successful getDetail; the later calls read its product id, shop, owner and
     * pictures from it.
     */
    private GoodsDetail detail;

    public GoodsDetailPresenter(Context context, IGoodsDetailView view, Integer goodsId) {
        this.view = view;
        this.context = context;
        shopService = new ShopService();
        getDetail(goodsId);
    }

    public void jumpToShopMain() {
        view.jumpToShopMain(detail.getShopId());
    }

    public void jumpToImgBrowser(int pos) {
        // Wraps each picture URL in an ImageMd with no local path. pos is passed through
        // unchanged, and nothing happens when there are no pictures.
        if (CollectsUtil.isNotEmpty(detail.getProductPics())) {
            List<ImageMd> imageMds = new ArrayList();
            for (GoodsPic pic : detail.getProductPics()) {
                imageMds.add(new ImageMd(null, pic.getProductPicUrl()));
            }
            view.jumpToImgBrowser(imageMds, pos);
        }
    }

    public void onShare(String platName) {
        String imgUrl = "";
        // Shares the first picture's full URL and falls back to its 40x40 version when that URL is
        // empty. With no pictures, the image URL stays an empty string.
        if (CollectsUtil.isNotEmpty(detail.getProductPics())) {
            if (TextUtils.isEmpty(detail.getProductPics().get(0).getProductPicUrl())) {
                imgUrl = detail.getProductPics().get(0).getProductPic40x40();
            } else {
                imgUrl = detail.getProductPics().get(0).getProductPicUrl();
            }
        }
        ShareItem item = new ShareItem(detail.getProductName(), imgUrl, detail.getProductIntro());
        ShareUtil.onShare(platName, item);
    }

    public void getDetail(final Integer goodsId) {
        shopService.getGoodsDetail(context, HLApplication.userId(), goodsId, new HLRsp<GoodsDetail>() {
            @Override
            public void onSuccess(JsonData jsonData, GoodsDetail md) {
                if (md != null) {
                    // The requested id is written into the result because onDelete and
                    // getGoodsEditDetail send detail.getProductId() back to the server.
                    md.setProductId(goodsId);
                    detail = md;
                    setView();
                } else {
                    view.showMessage("获取详情失败");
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

    public void onDelete() {
        shopService.deleteGoods(context, HLApplication.userId(), HLApplication.shopId(), detail.getProductId(), new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData jsonData, Boolean b) {
                if (b) {
                    view.showMessage("删除成功");
                    // The deleted id is passed on so the caller can drop that item.
                    view.onDeleteSuccess(detail.getProductId());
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

    public void getGoodsEditDetail() {
        shopService.getGoodsEditDetail(context, HLApplication.userId(), HLApplication.shopId(), detail.getProductId(), new HLRsp<GoodsEditDetail>() {
            @Override
            public void onSuccess(JsonData jsonData, GoodsEditDetail md) {
                if (md != null) {
                    // Only a non-null result opens the editor; otherwise a message is shown and
                    // the screen stays as it is.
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

    private void setView() {
        view.showEmpty(false);
        // The footer is shown only when the item's owner id equals the logged-in user's id.
        if (detail.getUserId().equals(HLApplication.userId())) {
            view.showFooter(true);
        } else {
            view.showFooter(false);
        }
        view.setViews(detail.getHits());
        view.setCollects(detail.getCollects());
        view.setShopInfo(detail.getShopPic(), detail.getShopTitle(), detail.getShopCategory());
        // Defaults to negotiated price unless MoneyUtil accepts the price. For example, price 12.5
        // with unit 米 shows "￥12.5 / 米".
        String price = "价格面议";
        if (MoneyUtil.parseMoney(detail.getProductPrice())) {
            price = "￥" + detail.getProductPrice() + " / " + detail.getPriceUnit();
        }
        // The location is the province and city joined with no separator.
        view.setGoodsInfo(detail.getProvince() + detail.getCity(), detail.getProductName(), price, detail.getProductIntro(), detail.getProductPics(), detail.getProductLikes(), detail.getProductProps());
    }
}
