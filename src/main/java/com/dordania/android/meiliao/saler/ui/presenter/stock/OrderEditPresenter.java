/*
 * Drives the order edit screen for a requirement id and an order id. A positive oid loads an
 * existing order's details from stockService into md and the view; otherwise a new order starts
 * with supply status "IN" and blank fields. onRequest copies the form and session values into md,
 * validates them, shows a loading dialog and uploads any pictures without a URL. It then commits,
 * either as an update of the loaded OrderDetail or as a new request. The dialog field is shared
 * between onRequest and the callbacks, which close it through dismiss when commit ends and when an
 * upload fails.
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
import com.dordania.android.meiliao.saler.domain.service.local.ILocalService;
import com.dordania.android.meiliao.saler.domain.service.local.LocalService;
import com.dordania.android.meiliao.saler.domain.service.stock.IStockService;
import com.dordania.android.meiliao.saler.domain.service.stock.StockService;
import com.dordania.android.meiliao.saler.domain.vo.stock.OrderDetail;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.model.stock.RequestOrderMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IOrderEditView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;

import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * <b>求购管理Presenter</b>
 *
 */
public class OrderEditPresenter {
    private IOrderEditView      view;
    /**
     * Carries requireId, orderId, the form fields and the images. For an existing order it also
     * holds the loaded OrderDetail, which is what updates send.
     */
    private RequestOrderMd md;
    private IStockService       stockService;
    private Context             context;
    private ILocalService       localService;
    private LoadingDialog       dialog;

    /**
     * Instantiates a new Order edit presenter.
     *
     * @param context the context
     * @param view    the view
     * @param rid     the rid
     * @param oid     the oid
     */
    public OrderEditPresenter(Context context, IOrderEditView view, Integer rid, Integer oid) {
        this.view = view;
        stockService = new StockService();
        localService = new LocalService();
        this.context = context;
        md = new RequestOrderMd();
        md.setRequireId(rid);
        md.setOrderId(oid);
        // Units come from local storage and are set before either branch, so they are available
        // for new and existing orders alike.
        view.setUnits(localService.localGetUnit());

        // oid must be non-null. A positive value loads an existing order asynchronously, while
        // zero or a negative value shows an empty new order at once.
        if (oid>0) {// 接单后打开详情
            getOrderInfo(context);
        } else {// 新建接单
            view.showEmpty(false);
            md.setStoreStatus("IN");
            setView();
        }
    }

    /**
     * On request.
     */
    public void onRequest() {
        // The form is copied into md before validation, so onCheck sees the current inputs.
        setMd();
        CheckModel checkModel = md.onCheck();
        if (!checkModel.isCheck()) {
            view.showMessage(checkModel.getMsg());
        } else {
            dialog = new LoadingDialog.Builder(context).setTitle("提交中 ...").create();
            dialog.show();
            // When md reports every image uploaded, commit runs at once. Otherwise uploads start,
            // and commit is triggered from their callbacks.
            if (md.uploadSuccess()) {// 本地图片上传Qiniu成功
                commit();
            } else {
                uploadImage();
            }
        }
    }

    /**
     * Uploads each picked image except empty paths, the ImageMd.ADD placeholder and images uploaded
     * by an earlier attempt. Uploads run concurrently. A success commits only once
     * md.uploadSuccess reports every image done.
     */
    private void uploadImage() {
        if (CollectsUtil.isNotEmpty(md.getImgMds())) {
            for (final ImageMd imgMd : md.getImgMds()) {
                // Skips images that already have a URL, images with an empty path and the
                // ImageMd.ADD placeholder.
                if (TextUtils.isEmpty(imgMd.getHttpPath()) && TextUtils.isNotEmpty(imgMd.getSdkPath()) && !imgMd.getSdkPath()
                        .equals(ImageMd.ADD)) {
                    UpLoadHelper.getInstance(UpLoadHelper.BUCKET_STOCK)
                            .upImage(imgMd.getSdkPath(), new HLRsp<UpLoadHelper.UpRet>() {
                                @Override
                                public void onSuccess(JsonData jsonData, UpLoadHelper.UpRet upRet) {
                                    imgMd.setHttpPath(upRet.httpPath);
                                    // Each success rechecks the whole set, so with three pending
                                    // images the first two successes do nothing and the third
                                    // commits.
                                    if (md.uploadSuccess()) {
                                        commit();
                                    }
                                }

                                @Override
                                public void onFailure(HttpError error) {
                                    // The failed image keeps no URL, so a later onRequest tries it
                                    // again.
                                    dismiss();
                                    view.showMessage(error.getMsg());
                                }
                            });
                }
            }
        }
    }

    private void commit() {
        // Existing orders send the loaded OrderDetail with md's picture list copied in. New orders
        // send md itself through requestOrder. Both paths close the dialog before reporting.
        if (md.getOrderId()>0) {// 修改
            md.getOrderDetail().setPics(md.getPics());// 设置图片
            stockService.updateOrder(md.getOrderDetail(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                    dismiss();
                    if (aBoolean) {
                        view.showMessage("更新成功");
                        view.onRequestSuccess();
                    } else {
                        view.showMessage("更新失败");
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    dismiss();
                    view.showMessage(error.getMsg());
                }
            });
        } else {// 新接单
            stockService.requestOrder(md, new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                    dismiss();
                    if (aBoolean) {
                        view.showMessage("接单成功");
                        view.onRequestSuccess();
                    } else {
                        view.showMessage("提交失败");
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    dismiss();
                    view.showMessage(error.getMsg());
                }
            });
        }
    }

    /**
     * Sets supply.
     *
     * @param status the status
     */
    public void setSupply(String status) {
        // Also reaches the server for existing orders, because setMd copies this status into
        // OrderDetail on the next submit.
        md.setStoreStatus(status);
        view.setSupply(status);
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
    public void jumpToImageBrowser(int pos) {
        view.jumpToImageBrowser(md.getImgMds(), pos);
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

    private void setView() {
        // Defaults for a new order: empty note, price "0" with an empty unit, and the list of
        // images in md.
        view.setNote("");
        view.setPrice("0","");
        view.setSupply(md.getStoreStatus());
        view.setList(md.getImgMds());
    }

    /**
     * Remove img.
     *
     * @param path the path
     */
    public void removeImg(String path) {
        md.removeImg(path);
    }

    /**
     * Reads note, price and unit from the view, and shop and user data from HLApplication. For an
     * existing order the same values, plus the status set by setSupply, are also written into
     * OrderDetail, because commit sends that object rather than md.
     */
    private void setMd() {
        md.setNote(view.getNote());
        md.setPrice(view.getPrice());
        md.setPriceUnit(view.getPriceUnit());
        md.setShopId(HLApplication.shopId());
        md.setUserId(HLApplication.userId());
        md.setShopTitle(HLApplication.shopTitle());
        md.setShopPic(HLApplication.shopPic());
        if(md.getOrderId()>0){// 修改
            md.getOrderDetail().setPrice(md.getPrice());
            md.getOrderDetail().setMemo(md.getNote());
            md.getOrderDetail().setPriceUnit(md.getPriceUnit());
            md.getOrderDetail().setStoreStatus(md.getStoreStatus());
            md.getOrderDetail().setUserId(HLApplication.userId());
            md.getOrderDetail().setShopId(HLApplication.shopId());
        }
    }

    /**
     * Nulls the field after closing, so a second call from another callback does nothing.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Delete order.
     */
    public void deleteOrder() {
        // Runs without a loading dialog, and a false answer shows nothing. On true, the view
        // receives the orderId so it can drop the order.
        stockService
                .cancelOrder(context, HLApplication.userId(), HLApplication.shopId(),
                        md.getOrderId(), new HLRsp<Boolean>() {
                    @Override
                    public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                        if(aBoolean){
                            view.showMessage("删除成功");
                            view.onDeleteSuccess(md.getOrderId());
                        }
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        view.showMessage(error.getMsg());
                    }
                });
    }

    private void getOrderInfo(Context context) {
        stockService
                .findOrderDetail(context, HLApplication.userId(), HLApplication.shopId(),
                        md.getOrderId(), new HLRsp<OrderDetail>() {
                    @Override
                    public void onSuccess(JsonData jsonData, OrderDetail orderDetail) {
                        // md takes its orderId and fields from the response, so later setMd and
                        // commit work on the server's values. The cancel button is shown only for
                        // a loaded order.
                        if(orderDetail!=null){
                            md.setOrderDetail(orderDetail);
                            md.setStoreStatus(orderDetail.getStoreStatus());
                            md.setOrderId(orderDetail.getOrderId());
                            md.setNote(orderDetail.getMemo());
                            md.setPrice(orderDetail.getPrice());
                            md.setPriceUnit(orderDetail.getPriceUnit());
                            view.setSupply(orderDetail.getStoreStatus());
                            view.setPrice(orderDetail.getPrice(),orderDetail.getPriceUnit());
                            view.setNote(orderDetail.getMemo());
                            view.showEmpty(false);
                            view.showBtnCancel(true);
                            view.setList(md.getImgMds());
                        }else {
                            // A null detail is treated like a failed request and ends in
                            // onLoadFailure.
                            view.showMessage("获取接单详情失败");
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
}
