/*
 * Manages an editable picture list for a product, held as ImageMd entries in a ShopPicEditMd. The
 * constructor builds the list from either a JSON picture list or a goods detail and shows it.
 * onUpdateShopPic uploads each picture that lacks a remote path and, once all have one, submits
 * them with updateShopPic. The navigation methods pass md.trimAdd(), so the add placeholder entry
 * is never handed on. One LoadingDialog spans the uploads and the submit and is closed through
 * dismiss on every failure and on the final success.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.ui.model.shop.ShopPicEditMd;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopPicView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class ShopPicEditPresenter {

    private IShopPicView view;

    private IShopService shopService;

    /**
     * Shared by the upload and submit callbacks; recreated on each onUpdateShopPic call that gets
     * past the picture check.
     */
    private LoadingDialog dialog;

    private Context context;
    private ShopPicEditMd md;

    public ShopPicEditPresenter(Context context, IShopPicView view, String jsonPic, Integer goodsId) {
        this.view = view;
        this.context = context;
        md = new ShopPicEditMd();

        // A goodsId equal to HLConstant._ID marks a new product, and jsonPic is then parsed as a
        // list of ImageMd instead of a goods detail.
        if (goodsId.equals(HLConstant._ID)) {
            //新产品: jsonPic 为图片列表
            md.setMds(JsonUtil.fromJsonList(jsonPic, ImageMd.class));
        } else {
            //已有产品: jsonPic 为商品详情
            GoodsEditDetail detail = JsonUtil.fromJson(jsonPic, GoodsEditDetail.class);
            md.setDetail(detail);
            // If the detail parses to null, setMds is never called and the view shows whatever
            // list the model holds by default.
            if (detail != null) {
                // The product id is copied into the detail so the detail passed on by
                // jumpToCategory carries it.
                detail.setProductId(goodsId);
                //转换为界面使用的图片类型
                List<ImageMd> list = new ArrayList<>();
                if (CollectsUtil.isNotEmpty(detail.getProductPics())) {
                    for (GoodsPic pic : detail.getProductPics()) {
                        list.add(new ImageMd(pic.getProductPicUrl(), null));
                    }
                }
                // An ADD placeholder is appended only below HLConstant.numGoodsPic; with N stored
                // pictures and N below the limit the list holds N+1 entries, and at the limit it
                // holds just N.
                if (list.size() < HLConstant.numGoodsPic) {
                    list.add(new ImageMd(null, ImageMd.ADD));
                }

                md.setMds(list);
            }
        }

        shopService = new ShopService();
        view.setList(md.getMds());
    }

    /**
     * 更新 店铺图片
     */
    public void onUpdateShopPic() {
        // Nothing is shown or uploaded unless the model reports at least one picture.
        if (!md.hasPic()) {
            view.showMessage("请至少上传一张图片");
        } else {
            dialog = new LoadingDialog.Builder(context)
                    .setTitle("提交中 ...")
                    .create();
            dialog.show();
            // When every picture already has a remote path, the upload step is skipped and the
            // list is submitted straight away.
            if (md.uploadSuccess()) {
                update();
            } else if (CollectsUtil.isNotEmpty(md.trimAdd())) {
                for (final ImageMd e : md.getMds()) {
                    // Uploads start one after another without waiting. Each success rechecks
                    // uploadSuccess(), so the submit starts from whichever callback finds the set
                    // complete. Pictures uploaded by an earlier attempt are not sent again.
                    if (TextUtils.isEmpty(e.getHttpPath()) && TextUtils.isNotEmpty(e.getSdkPath()) && !e.getSdkPath().equals(ImageMd.ADD)) {
                        // Uploads through the "product" helper; e is final so its callback can
                        // store the returned path on that same entry.
                        UpLoadHelper.getInstance("product").upImage(e.getSdkPath(), new HLRsp<UpLoadHelper.UpRet>() {
                            @Override
                            public void onSuccess(JsonData data, UpLoadHelper.UpRet upRet) {
                                e.setHttpPath(upRet.httpPath);
                                if (md.uploadSuccess()) {
                                    //图片全部上传成功,提交到服务器
                                    update();
                                }
                            }

                            @Override
                            public void onFailure(HttpError error) {
                                // The dialog closes at the first failed upload; that picture keeps
                                // no remote path, so a later onUpdateShopPic call uploads it
                                // again.
                                dismiss();
                                view.showMessage(error.getMsg());
                            }
                        });

                    }
                }
            } else {
                // Reached when the placeholder-free list is empty, so there is nothing to upload
                // or submit.
                view.showMessage("请至少上传一张图片");
            }
        }
    }

    /**
     * 更新请求
     */
    private void update() {
        // Sends md.getPics() with the user and shop ids taken from HLApplication.
        shopService.updateShopPic(HLApplication.userId(), HLApplication.shopId(),
                md.getPics(), new HLRsp<Boolean>() {
                    @Override
                    public void onSuccess(JsonData data, Boolean success) {
                        dismiss();
                        // On success the view is handed the list without the placeholder.
                        view.finishShopPic(md.trimAdd());
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        dismiss();
                        view.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * 跳转到大图浏览器,
     * 使用 trimAdd 去除 add标志
     *
     * @param pos 位置
     */
    public void jumpToImgBrowser(int pos) {
        view.jumpToImgBrowser(pos, md.trimAdd());
    }

    /**
     * 跳转到分类选择界面
     */
    public void jumpToCategory() {
        // Category selection opens only if at least one real picture remains, and passes _ID as
        // the id together with the stored detail.
        List<ImageMd> imgs = md.trimAdd();
        if (CollectsUtil.isNotEmpty(imgs)) {
            view.jumpToCategory(HLConstant._ID, md.trimAdd(), md.getDetail());
        } else {
            view.showMessage("请至少上传一张图片");
        }
    }

    /**
     * 跳转到图片选择器
     */
    public void jumpToImgSelect() {
        view.jumpToImgSelect(md.trimAdd());
    }

    /**
     * 添加图片
     *
     * @param list 图片列表
     */
    public void addImg(List<ImageMd> list) {
        md.addImage(list);
    }

    /**
     * 添加图片
     *
     * @param url sdcard路径
     */
    public void addImg(String url) {
        // Wraps a single sdcard path in an ImageMd before adding it to the model.
        md.addImage(new ImageMd(null, url));
    }

    /**
     * 删除图片
     *
     * @param url 图片路径
     */
    public void removeImg(String url) {
        md.removeImg(url);
    }

    /**
     * Guards against being called before any dialog was created or after it has already closed.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
