/*
 * Loads one stock requirement's detail and carries out the actions of an IStockDetailView. The
 * constructor fetches the detail at once. On success the result is stored in the detail field and
 * shown. A voice download starts if there is a voice URL, and then the requirement's orders are
 * loaded. The other methods read the detail field, so they are meant to run after that fetch has
 * succeeded; onRemove is the only one that checks it for null.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.domain.vo.stock.DownLoadVoice;
import com.dordania.android.meiliao.saler.domain.vo.stock.RequireOrder;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockDetail;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockDetailView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.qiniu.DownLoadHelper;
import com.dordania.android.meiliao.saler.util.rong.IM;
import com.dordania.android.meiliao.saler.util.share.ShareItem;
import com.dordania.android.meiliao.saler.util.share.ShareUtil;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class StockDetailPresenter {

    private IStockDetailView view;
    private IStockService stockService;
    /**
     * Set only by getDetail's success callback. It later also receives the voice download result
     * and the order list as these arrive.
     */
    private StockDetail detail;
    private Context context;

    /**
     * The context given here is kept for the detail and collect requests; jumpToChat takes its own
     * context instead.
     */
    public StockDetailPresenter(Context context, IStockDetailView view, Integer stockId) {
        this.view = view;
        this.context = context;
        this.stockService = new StockService();
        getDetail(stockId);
    }

    /**
     * Opens a conversation using the poster's user id as a string and their nickname. Nothing
     * happens when the detail has no userBase.
     */
    public void jumpToChat(Context context) {
        if (detail.getUserBase() != null) {
            IM.getInstance().startConversation(context, detail.getUserBase().getUserId().toString(), detail.getUserBase().getNickName());
        }
    }

    /**
     * The first picture's URL becomes the share image, or an empty string when there are no
     * pictures. requireName and memo are passed along with it to ShareItem.
     */
    public void onShare(String platform) {
        String url = "";
        if (CollectsUtil.isNotEmpty(detail.getPics())) {
            url = detail.getPics().get(0).getProductPicUrl();
        }
        ShareItem item = new ShareItem(detail.getRequireName(), url, detail.getMemo());
        ShareUtil.onShare(platform, item);
    }

    public void jumpToEditOrder() {
        view.jumpToEditOrder(detail.getRequireId(), detail.getOrderId());
    }

    /**
     * The same request works as a toggle. The service only reports whether the call took effect,
     * and the message and new state are chosen from isCollect() as it was before. For example, if
     * the stock is not collected and called is true, the first message is shown and
     * setCollects(true) is called.
     */
    public void collect() {
        stockService.collectStock(context, HLApplication.userId(), detail.getRequireId(), new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData data, Boolean called) {
                if (called) {
                    if (!detail.isCollect()) {
                        view.showMessage("收藏成功");
                        detail.setIsCollect(true);
                        view.setCollects(true);
                    } else {
                        view.showMessage("取消成功");
                        detail.setIsCollect(false);
                        view.setCollects(false);
                    }
                } else {
                    // When the call did not take effect, the stored state is left unchanged and
                    // only the failure message matching the attempted action is shown.
                    if (!detail.isCollect()) {
                        view.showMessage("收藏失败");
                    } else {
                        view.showMessage("取消失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpError error) {
                view.showMessage(error.getMsg());
            }
        });
    }

    /**
     * Builds one ImageMd per picture, with a null first argument and the picture URL, and passes
     * index on unchanged. Nothing happens when there are no pictures.
     */
    public void jumpToImgBrowser(int index) {
        if (CollectsUtil.isNotEmpty(detail.getPics())) {
            List<ImageMd> imgs = new ArrayList<ImageMd>();
            for (GoodsPic picItem : detail.getPics()) {
                imgs.add(new ImageMd(null, picItem.getProductPicUrl()));
            }
            view.jumpToImgBrowser(imgs, index);
        }
    }

    /**
     * Resets the detail's order id to 0 and reloads the order list for the same requirement.
     */
    public void onRemove() {
        if (detail != null) {
            detail.setOrderId(0);
            findOrders(detail.getRequireId());
        }
    }

    /**
     * A null detail is treated like a failed request: a message is shown and onLoadFailure is
     * called. The view is filled before the voice download and the order request start.
     */
    public void getDetail(Integer stockId) {
        stockService.getStockDetail(context, HLApplication.userId(), stockId, new HLRsp<StockDetail>() {
            @Override
            public void onSuccess(JsonData data, StockDetail stockDetail) {
                if (stockDetail != null) {
                    detail = stockDetail;
                    setView();
                    // Until the download callback records a result, play() reports that the audio
                    // is still downloading.
                    if (TextUtils.isNotEmpty(stockDetail.getVoiceUrl())) {
                        downloadVoice(stockDetail.getVoiceUrl());
                    }
                    findOrders(stockDetail.getRequireId());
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

    /**
     * A failure is ignored, so the detail and the view keep whatever orders they held before.
     */
    public void findOrders(Integer requireId) {
        stockService.findRequireOrders(HLApplication.userId(), requireId, 1, new HLRsp<List<RequireOrder>>() {
            @Override
            public void onSuccess(JsonData data, List<RequireOrder> orders) {
                detail.setRequireOrders(orders);
                view.setOrders(detail.getRequireOrders());
            }

            @Override
            public void onFailure(HttpError error) {

            }
        });
    }

    /**
     * Three states are possible. No download record means downloading; this also happens when the
     * detail had no voice URL, because no download was started. A successful record plays its
     * local path, and a failed record shows a message.
     */
    public void play() {
        if (detail.getDownLoadVoice() != null) {
            if (detail.getDownLoadVoice().success) {
                view.play(detail.getDownLoadVoice().path);
            } else {
                view.showMessage("音频下载失败，无法播放");
            }
        } else {
            view.showMessage("正在下载音频");
        }
    }

    /**
     * Customer info is set to nulls when there is no userBase. The address joins province and city
     * with no separator and skips empty parts; for example province "A" and city "B" give "AB",
     * and both empty give "".
     */
    private void setView() {
        view.showEmpty(false);
        if (detail.getUserBase() != null) {
            view.setCustomerInfo(detail.getUserBase().getUserFace(), detail.getUserBase().getNickName(), detail.getUserBase().getUserMobile());
        } else {
            view.setCustomerInfo(null, null, null);
        }
        view.setCollects(detail.isCollect());

        String address = "";
        if (TextUtils.isNotEmpty(detail.getProvince())) {
            address += detail.getProvince();
        }
        if (TextUtils.isNotEmpty(detail.getCity())) {
            address += detail.getCity();
        }
        view.setStockInfo(detail.getRequireName(), detail.getRequireNum(), detail.getRequireUnit(), detail.getVoiceUrl(), detail.getPics(), detail.getRequireProps(), detail.getPostTime(), detail.getStatus(), address, detail.getMemo());
    }

    /**
     * A non-empty local path counts as success. An empty path is recorded as a failure with that
     * path, together with a message.
     */
    private void downloadVoice(String url) {
        DownLoadHelper.getInstance().onDownLoad(url, new HLRsp<String>() {
            @Override
            public void onSuccess(JsonData data, String path) {
                if (TextUtils.isNotEmpty(path)) {
                    detail.setDownLoadVoice(new DownLoadVoice(true, path));
                } else {
                    detail.setDownLoadVoice(new DownLoadVoice(false, path));
                    view.showMessage("下载音频失败");
                }
            }

            @Override
            public void onFailure(HttpError error) {
                // Recorded like an empty path, so play() reports the failure.
                detail.setDownLoadVoice(new DownLoadVoice(false, null));
                view.showMessage("下载音频失败");
            }
        });
    }

}
