package com.dordania.android.meiliao.saler.ui.presenter.stock;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.ui.model.shop.PublishMd;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IPublishView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * <b>供应发布Presenter</b>
 *
 */
public class PublishPresenter {
    private IPublishView        view;
    private PublishMd           md;
    private IStockService       stockService;

    /**
     * Instantiates a new Publish presenter.
     *
     * @param view the view
     */
    public PublishPresenter(IPublishView view) {
        // The voice URL starts cleared, and the view shows md's image list from the start.
        this.view = view;
        stockService = new StockService();
        md = new PublishMd();
        view.setVoiceUrl(null);
        view.setPicUrl(md.getImgMds());
    }

    /**
     * On publish.
     */
    public void onPublish() {
        // Sends md as it stands. Success only shows a message and leaves the view in place.
        stockService.publishStock(md, new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                view.showMessage("发布成功");
            }

            @Override
            public void onFailure(HttpError error) {

            }
        });
    }

    /**
     * Jump to select image.
     */
    public void jumpToSelectImage() {
        view.jumpToSelectImage(md.getImgMds());
    }

    /**
     * Jump to image browser.
     *
     * @param pos the pos
     */
    public void jumpToImageBrowser(int pos){
        view.jumpToImageBrowser(md.getImgMds(),pos);
    }

    /**
     * Set json image.
     *
     * @param jsonImage the json image
     */
    public void setJsonImage(String jsonImage) {
        // Parsed images are added to md through md.addImage.
        List<ImageMd> imageMds = JsonUtil.fromJsonList(jsonImage, ImageMd.class);
        md.addImage(imageMds);
    }

    /**
     * Copies note, phone, required quantity, voice URL and unit from the view, plus the current
     * user id, into md.
     */
    private void setMd() {
        md.setMemo(view.getNote());
        md.setMobile(view.getPhone());
        md.setRequireNum(view.getRequireNum());
        md.setUserId(HLApplication.userId());
        md.setVoiceUrl(view.getVoiceUrl());
        md.setRequireUnit(view.getUnit());
    }
}
