/*
 * Backs the shop editing screen: the constructor fetches the shop details and then its cover
 * pictures into one ShopInfo held in memory. The setters change that object in place and mirror
 * each change to the view. Of the edits, only updateShopPic sends anything to the server, by
 * uploading the file and then calling updateShopHead. Every public method except updateShopPic
 * reads shopInfo, which stays null until the load succeeds, so they depend on that load having
 * finished.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopEditView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.qiniu.UpLoadHelper;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class ShopEditPresenter {

    private IShopEditView view;

    private IShopService shopService;
    /**
     * The loaded shop; null until getShopInfo succeeds, then edited in place by the setters and
     * the picture callbacks.
     */
    private ShopInfo shopInfo;
    private Context context;

    /**
     * Progress dialog for the cover upload, recreated on each updateShopPic call.
     */
    private LoadingDialog dialog;

    /**
     * Starts the shop load at once, so the view must be ready to receive callbacks when the
     * presenter is built.
     */
    public ShopEditPresenter(Context context, IShopEditView view, Integer shopId) {
        this.view = view;
        this.context = context;
        shopService = new ShopService();
        getShopInfo(shopId);
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfo(final Integer shopId) {
        shopService.getShopView(context, HLApplication.userId(), shopId, new HLRsp<ShopInfo>() {
            @Override
            public void onSuccess(JsonData data, ShopInfo info) {
                // A successful response with a null body is treated like a failure: a message plus
                // onLoadFailure.
                if (info != null) {
                    shopInfo = info;
                    view.setShopInfo(shopInfo);
                    // Pictures are requested only after shopInfo is assigned, because the picture
                    // callback writes into shopInfo.
                    findShopPic(shopId);
                    view.showEmpty(false);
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

            // A failed picture fetch is ignored: nothing is reported to the view and shopInfo
            // keeps its current pictures.
            @Override
            public void onFailure(HttpError error) {

            }
        });
    }

    /**
     * 跳转到修改地址的界面
     */
    public void jumpToUpdateAddress() {
        // Builds a fresh Address from the shop's current location fields to hand to the address
        // editor.
        Address address = new Address();
        address.setCounty(shopInfo.getCounty());
        address.setProvinceName(shopInfo.getProvince());
        address.setCityName(shopInfo.getCity());
        address.setDetail(shopInfo.getShopAddress());

        view.jumpToUpdateAddress(address);
    }

    /**
     * 设置地址
     *
     * @param address 地址
     */
    public void setAddress(Address address) {
        shopInfo.setShopAddress(address.getDetail());
        shopInfo.setCounty(address.getCounty());
        shopInfo.setCity(address.getCityName());
        shopInfo.setProvince(address.getProvinceName());

        // Joins province, city, county and detail with no separators, e.g. "A", "B", "C", "D"
        // gives "ABCD"; by Java string concatenation a null part shows as "null".
        String adsStr = address.getProvinceName() + address.getCityName() + address.getCounty() + address.getDetail();
        view.setAddress(adsStr);
    }

    /**
     * 设置电话
     *
     * @param phone 电话号码
     */
    public void setShopPhone(String phone) {
        shopInfo.setShopTel(phone);

        view.setShopPhone(phone);
    }

    /**
     * 设置主营
     *
     * @param categoryItems 分类列表
     */
    public void setShopMain(List<CategoryItem> categoryItems) {
        shopInfo.setCategoryItems(categoryItems);
        // The categories are also stored globally in HLApplication, not only in this shop's copy.
        HLApplication.setCategoryItems(categoryItems);

        // The view gets the name ShopInfo derives from the new categories, not the list itself.
        view.setShopMain(shopInfo.getCategoryName());
    }

    /**
     * 设置店铺标题
     *
     * @param title 标题
     */
    public void setShopTitle(String title) {
        shopInfo.setShopTitle(title);

        view.setShopTitle(title);
    }

    /**
     * 设置简介
     *
     * @param desc 简介
     */
    public void setShopDesc(String desc) {
        shopInfo.setShopDesc(desc);

        view.setShopDesc(desc);
    }

    /**
     * 跳转到图片浏览器
     *
     * @param position 位置
     */
    public void jumpToImgBrowser(int position) {
        // Does nothing when the shop has no pictures; otherwise each picture URL is wrapped in an
        // ImageMd and the position is passed through unchanged.
        if (CollectsUtil.isNotEmpty(shopInfo.getShopPics())) {
            List<ImageMd> imageMds = new ArrayList<>();
            for (ShopInfo.ShopPic pic : shopInfo.getShopPics()) {
                imageMds.add(new ImageMd(null, pic.getShopPicUrl()));
            }
            view.jumpToImgBrowser(imageMds, position);
        }
    }

    /**
     * 更新店铺封面
     *
     * @param filePath 本地图片路径
     */
    public void updateShopPic(final String filePath) {
        // The dialog is shown before the upload and closed in each of the three end callbacks:
        // upload failure, update failure and update success.
        dialog = new LoadingDialog.Builder(context)
                .setTitle("提交中 ...")
                .create();
        dialog.show();
        // Two steps: upload the file through the "shop" helper to get a remote path, then send
        // that path to updateShopHead.
        UpLoadHelper.getInstance("shop").upImage(filePath, new HLRsp<UpLoadHelper.UpRet>() {
            @Override
            public void onSuccess(JsonData data, UpLoadHelper.UpRet upRet) {
                shopService.updateShopHead(HLApplication.userId(), HLApplication.shopId(),
                        upRet.httpPath, new HLRsp<Boolean>() {
                            @Override
                            public void onSuccess(JsonData data, Boolean aBoolean) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                view.showMessage("更新成功");
                                // The local filePath, not the uploaded URL, is stored in
                                // HLApplication and shown in the view.
                                HLApplication.setShopPic(filePath);
                                view.setHead(filePath);
                                view.onUpdateSuccess();
                            }

                            @Override
                            public void onFailure(HttpError error) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                view.showMessage("更新头像失败");
                            }
                        });
            }

            @Override
            public void onFailure(HttpError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                view.showMessage("上传头像失败");
            }
        });
    }

    /**
     * 设置店铺的宣传图
     *
     * @param pics 宣传图
     */
    public void setShopPics(List<ImageMd> pics) {
        // Each entry prefers its local path and falls back to its remote path; a null or empty
        // list gives the shop an empty picture list.
        List<ShopInfo.ShopPic> imgs = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(pics)) {
            for (ImageMd e : pics) {
                ShopInfo.ShopPic pic = new ShopInfo.ShopPic();
                if (TextUtils.isNotEmpty(e.getSdkPath())) {
                    pic.setShopPicUrl(e.getSdkPath());
                } else {
                    pic.setShopPicUrl(e.getHttpPath());
                }
                imgs.add(pic);
            }
        }
        shopInfo.setShopPics(imgs);
        view.setShopPics(shopInfo.getShopPics());
    }

    /**
     * 跳转到编辑封面界面
     */
    public void jumpToPicEdit() {
        view.jumpToEditPic(shopInfo.getShopPics());
    }

    /**
     * 跳转到编辑主营界面
     */
    public void jumpToEditMain() {
        view.jumpToEditMain(shopInfo.getCategoryItems());
    }
}
