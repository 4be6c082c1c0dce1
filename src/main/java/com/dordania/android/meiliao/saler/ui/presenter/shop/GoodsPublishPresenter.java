/*
 * Runs the goods publish and edit form. The constructor parses the category and the passed image
 * list. In edit mode, it also fills md and the view from the server's edit detail, which sets a
 * positive goods id. onPublish copies the form into md, validates it, shows a loading dialog,
 * uploads any local pictures, and then calls publish. publish updates when the goods id is
 * positive and adds otherwise. Publish results and upload failures close the dialog through
 * dismiss.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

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
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.model.shop.GoodsPublishMd;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsPublishView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;

import in.srain.cube.request.JsonData;

public class GoodsPublishPresenter {
    private IGoodsPublishView view;
    private IShopService shopService;
    private ILocalService localService;
    private GoodsPublishMd md;
    /**
     * Created anew on each attempt that passes validation and closed by dismiss; it is null before
     * the first such attempt.
     */
    private LoadingDialog dialog;

    public GoodsPublishPresenter(IGoodsPublishView view, String mds, String category) {
        this.view = view;
        shopService = new ShopService();
        localService = new LocalService();
        md = new GoodsPublishMd();
        // The category arrives as JSON and is parsed into a CategoryItem.
        md.setItem(JsonUtil.fromJson(category, CategoryItem.class));
        // For editing, mds is "imagesJson|editDetailJson"; for a new item it is the images JSON
        // alone. split takes a regex, so the pipe is escaped. Exactly two parts select edit mode; the
        // limit keeps a "|" typed into the detail's texts inside the second part.
        if (mds != null && mds.split("\\|", 2).length == 2) {
            md.setMds(JsonUtil.fromJsonList(mds.split("\\|", 2)[0], ImageMd.class));
            GoodsEditDetail detail = JsonUtil.fromJson(mds.split("\\|", 2)[1], GoodsEditDetail.class);
            if (detail != null) {
                convert(detail);
            }
        } else {
            // Without a pipe, the whole string is treated as the image JSON.
            md.setMds(JsonUtil.fromJsonList(mds, ImageMd.class));
            // New items default to PUBLIC, price "0" and an empty price unit.
            md.setAuthority(GoodsPublishMd.PUBLIC);
            view.setAuthority(GoodsPublishMd.PUBLIC);
            // The view gets the selected unit together with the locally stored unit list.
            view.setPriceUnit("", localService.localGetUnit());
            view.setPrice("0");
        }
    }

    private void convert(GoodsEditDetail detail) {
        // Copies the server's values into md first and then feeds the view from md, so both start
        // out equal. The goods id set here makes publish call updateGoods.
        md.setDesc(detail.getProductIntro());
        md.setPrice(detail.getProductPrice());
        md.setGoodsId(detail.getProductId());
        md.setPriceUnit(detail.getPriceUnit());
        md.setAuthority(detail.getIsPublic());
        md.setModel(detail.getProductModel());
        view.setAuthority(md.getAuthority());
        view.setPriceUnit(md.getPriceUnit(), localService.localGetUnit());
        view.setPrice(md.getPrice());
        view.setModel(md.getModel());
        view.setDesc(md.getDesc());
        // Weight and width are shown too, so saving the edit keeps them.
        if (detail.getWeight() != null) view.setWeight(detail.getWeight());
        if (detail.getWidth() != null) view.setWidth(detail.getWidth());
    }

    public void setAuthority(int authority) {
        // md and the view are updated together because setMd does not read the authority back from
        // the form.
        md.setAuthority(authority);
        view.setAuthority(authority);
    }

    public void onPublish(final Context context) {
        // The form is read before checking so that validation sees the current inputs.
        setMd();
        CheckModel cm = md.onCheck();
        if (cm.isCheck()) {
            dialog = new LoadingDialog.Builder(context).setTitle("提交中 ...").create();
            dialog.show();
            // If each picture already has a server path, for example on a retry after all uploads
            // finished, publishing starts without uploading.
            if (md.uploadSuccess()) {
                publish();
            } else {
                uploadImage();
            }
        } else {
            // A failed check shows its message and sends nothing to the server.
            dismiss();
            view.showMessage(cm.getMsg());
        }
    }

    private void uploadImage() {
        if (CollectsUtil.isNotEmpty(md.getMds())) {
            for (final ImageMd img : md.getMds()){
                // Empty paths, the ImageMd.ADD placeholder and pictures uploaded by an earlier
                // attempt are skipped. Uploads run concurrently and each success re-checks md, so
                // the upload that finishes last triggers publish.
                if (TextUtils.isEmpty(img.getHttpPath()) && TextUtils.isNotEmpty(img.getSdkPath()) && !img.getSdkPath().equals(ImageMd.ADD)) {
                    // Each image's returned server path is written back into the ImageMd objects
                    // held by md, which uploadSuccess then inspects.
                    UpLoadHelper.getInstance("product").upImage(img.getSdkPath(), new HLRsp<UpLoadHelper.UpRet>() {
                        @Override
                        public void onSuccess(JsonData jsonData, UpLoadHelper.UpRet upRet) {
                            img.setHttpPath(upRet.httpPath);
                            if (md.uploadSuccess()) {
                                publish();
                            }
                        }

                        @Override
                        public void onFailure(HttpError error) {
                            // A failed upload closes the dialog and reports the error, but other
                            // uploads that have already started keep running.
                            dismiss();
                            view.showMessage(error.getMsg());
                        }
                    });
                }
            }
        }
    }

    private void publish() {
        // The goods id is positive only in edit mode, where convert set it.
        if (md.getGoodsId() > 0) {
            shopService.updateGoods(HLApplication.userId(), HLApplication.shopId(), md, new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean b) {
                    // The dialog is closed before the result is shown, on success as well as on
                    // failure.
                    dismiss();
                    if (b) {
                        view.showMessage("更新成功");
                        view.onPublishSuccess();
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
        } else {
            shopService.addGoods(HLApplication.userId(), HLApplication.shopId(), md, new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean b) {
                    dismiss();
                    if (b) {
                        view.showMessage("发布成功");
                        view.onPublishSuccess();
                    } else {
                        view.showMessage("发布失败");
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

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setMd() {
        // Pulls every text field from the form; authority and pictures are not read here because
        // md already tracks them.
        md.setDesc(view.getDesc());
        md.setPrice(view.getPrice());
        md.setPriceUnit(view.getPriceUnit());
        md.setModel(view.getModel());
        md.setWeight(view.getWeight());
        md.setWidth(view.getWidth());
    }
}
