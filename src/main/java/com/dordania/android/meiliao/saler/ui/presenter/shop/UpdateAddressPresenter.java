/*
 * Edits a shop address. The constructor parses an optional JSON address, or starts a new one
 * filled with the region from the last LBS location, and shows it. setAddress takes a chosen
 * region and keeps the detail already typed. onUpdateAddress validates through Address.onCheck and
 * then, during registration, hands the address straight back to the view; otherwise it saves the
 * address through the shop service first. The same Address instance is kept for all of these
 * calls.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IAddressView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.lbs.LBS;

import in.srain.cube.request.JsonData;

public class UpdateAddressPresenter {
    private IAddressView view;
    private IShopService shopService;
    private Address address;
    /**
     * When true, a valid address goes straight back to the view without any server call.
     */
    private boolean fromRegister = false;

    public UpdateAddressPresenter(Context context, boolean fromRegister, IAddressView view, String addressJson) {
        this.view = view;
        this.shopService = new ShopService();
        this.address=JsonUtil.fromJson(addressJson, Address.class);
        // When parsing gives null, a new Address is built instead.
        if (this.address == null) {
            this.address = new Address();
            LBS lbs = LBS.onGet(context);
            // Without a location result, the new address keeps its region fields unset.
            if (lbs != null) {
                this.address.setCounty(lbs.getDistrict());
                this.address.setCityName(lbs.getCity());
                this.address.setProvinceName(lbs.getProvince());
            }
        }
        this.view.setAddress(this.address);
        this.fromRegister = fromRegister;
    }

    /**
     * Copies the region fields and takes the detail now in the field, so the text already entered is
     * kept. The same Address instance is passed to the view again.
     */
    public void setAddress(Address ads) {
        address.setDetail(view.getDetail());
        address.setProvinceName(ads.getProvinceName());
        address.setCityName(ads.getCityName());
        address.setCounty(ads.getCounty());
        view.setAddress(address);
    }

    public void onUpdateAddress(Context context) {
        // The detail is read from the view before checking, so the check sees the current text,
        // and onCheck's message is shown when it fails.
        address.setDetail(view.getDetail());
        CheckModel cm = address.onCheck();
        if (cm.isCheck()) {
            if (fromRegister) {
                view.onUpdateSuccess(address);
            } else {
                shopService.updateShopAddress(context, HLApplication.userId(), HLApplication.shopId(), address, new HLRsp<Boolean>() {
                    @Override
                    public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                        // A false result shows a retry message, while a request failure shows the
                        // error's own message.
                        if (aBoolean) {
                            view.onUpdateSuccess(address);
                        } else {
                            view.showMessage("保存地址失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(HttpError httpError) {
                        view.showMessage(httpError.getMsg());
                    }
                });
            }
        } else {
            view.showMessage(cm.getMsg());
        }
    }
}
