/*
 * Drives the supply publishing form. onPublish copies the form into md, validates it and shows a
 * loading dialog. It then chains uploads: the voice clip first when one is set, then each picture
 * md reports as local, and finally publishStock sends md. The picker screens report back through
 * setCategory, which turns a chosen CategoryItem into md's categoryId and props text, and through
 * setJsonImage; removeImg drops a picture. The dialog field is shared between onPublish and the
 * callbacks that close it.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import android.content.Context;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.shop.PublishMd;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IPublishView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>供应发布Presenter</b>
 *
 */
public class PublishPresenter {
    private IPublishView        view;
    private PublishMd           md;
    private IStockService       stockService;
    private LoadingDialog       dialog;

    /**
     * Instantiates a new Publish presenter.
     *
     * @param view the view
     */
    public PublishPresenter(IPublishView view) {
        this.view = view;
        stockService = new StockService();
        md = new PublishMd();
        // The form starts with no voice clip and with md's initial image list.
        view.setVoiceUrl(null);
        view.setPicUrl(md.getImgMds());
    }

    /**
     * On publish: checks the form, uploads the voice, then the local pictures, then sends md.
     */
    public void onPublish(Context context) {
        setMd();
        CheckModel cm = md.onCheck();
        if (cm.isCheck()) {
            dialog = new LoadingDialog.Builder(context).setTitle("提交中 ...").create();
            dialog.show();
            // The local voice path is replaced by its uploaded URL before the pictures go up.
            if (TextUtils.isNotEmpty(md.getVoiceUrl())) {
                UpLoadHelper.getInstance(UpLoadHelper.BUCKET_MEDIA).upVoice(md.getVoiceUrl(), new HLRsp<UpLoadHelper.UpRet>() {
                    @Override
                    public void onSuccess(JsonData jsonData, UpLoadHelper.UpRet upRet) {
                        md.setVoiceUrl(upRet.httpPath);
                        uploadImage();
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        dismiss();
                        view.showMessage(error.getMsg());
                    }
                });
            } else {
                uploadImage();
            }
        } else {
            view.showMessage(cm.getMsg());
        }
    }

    /**
     * Uploads run concurrently; the one that leaves no local picture behind publishes (at once
     * when there is none).
     */
    private void uploadImage() {
        // With no local pictures, publish runs directly and the loop below has nothing to iterate.
        if (md.localImages().isEmpty()) {
            publish();
        }
        for (final ImageMd img : md.localImages()) {
            UpLoadHelper.getInstance(UpLoadHelper.BUCKET_STOCK).upImage(img.getSdkPath(), new HLRsp<UpLoadHelper.UpRet>() {
                @Override
                public void onSuccess(JsonData jsonData, UpLoadHelper.UpRet upRet) {
                    img.setHttpPath(upRet.httpPath);
                    // With two local pictures, the first success still finds one left and waits,
                    // and the second success publishes.
                    if (md.localImages().isEmpty()) {
                        publish();
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    // A failure closes the dialog and shows the error. Other uploads already
                    // started are not cancelled.
                    dismiss();
                    view.showMessage(error.getMsg());
                }
            });
        }
    }

    private void publish() {
        stockService.publishStock(md, new HLRsp<Boolean>() {
            @Override
            public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                // Any success response closes the dialog, shows the success message and ends the
                // screen.
                dismiss();
                view.showMessage("发布成功");
                view.onPublishSuccess();
            }

            @Override
            public void onFailure(HttpError error) {
                dismiss();
                view.showMessage(error.getMsg());
            }
        });
    }

    private void dismiss() {
        // Closes the dialog only while it is showing, and keeps the field set.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Takes the category chosen in the picker (CategoryItem JSON) into md as its id and
     * "propertyId:keyId|..." props, and shows it with its chosen values.
     */
    public void setCategory(String jsonCategory) {
        CategoryItem item = JsonUtil.fromJson(jsonCategory, CategoryItem.class);
        if (item != null) {
            Category category = new Category();
            category.setCategoryName(item.getCategoryName());
            List<Values> values = new ArrayList<Values>();
            String props = "";
            if (CollectsUtil.isNotEmpty(item.getProps())) {
                for (Property p : item.getProps()) {
                    if (CollectsUtil.isNotEmpty(p.getValues())) {
                        for (Values v : p.getValues()) {
                            values.add(v);
                            // Each chosen value is kept for display, and its propertyId:keyId pair
                            // is appended; the category id is not repeated in each entry.
                            props += p.getPropertyId() + ":" + v.getKeyId() + "|";
                        }
                    }
                }
            }
            md.setCategoryId(item.getCategoryId());
            // Cuts the trailing '|'. For example, property 3 with keys 10 and 11 gives
            // "3:10|3:11", and no chosen values gives empty props.
            md.setProps(props.length() > 0 ? props.substring(0, props.length() - 1) : props);
            view.setCategory(category, values);
        }
    }

    /**
     * Jump to select image.
     */
    public void jumpToSelectImage() {
        // Passes md's current images so the picker can start from them.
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
        List<ImageMd> imageMds = JsonUtil.fromJsonList(jsonImage, ImageMd.class);
        md.addImage(imageMds);
    }

    /**
     * Drops the picture deleted in the image browser.
     */
    public void removeImg(String path) {
        md.removeImage(path);
    }

    /**
     * Copies note, phone, required number, unit and voice path from the view, and the user id from
     * HLApplication. Because this runs on every onPublish, a retry re-reads the view's voice path
     * and uploads it again.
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
