/*
 * Validates the one text value the view holds for a shop field and, depending on the update-type
 * key, either sends it to the shop service or only reports success back to the view. The three UP_
 * keys call a service update with the current user and shop ids and an HLRsp callback. The two
 * REGISTER_ keys check the input locally and call onUpdateSuccess without a network call. Every
 * outcome goes back through the view: showMessage for empty or invalid input and for service
 * failures, and onUpdateSuccess when the value is accepted.
 */
package com.dordania.android.meiliao.saler.ui.presenter.shop;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.validate.Validator;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopUpdateFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopUpdateView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

import java.util.regex.Pattern;

public class ShopUpdatePresenter {
    private IShopUpdateView view;
    private IShopService shopService;
    private Context context;

    /**
     * The presenter makes its own ShopService, and keeps the context only to pass it to the
     * service update calls.
     */
    public ShopUpdatePresenter(Context context, IShopUpdateView view) {
        this.shopService = new ShopService();
        this.view = view;
        this.context = context;
    }

    public void onUpdate(String updateType) {
        // Dispatches on a key from ShopUpdateFragment, and a key that matches no case does
        // nothing; a null updateType throws NullPointerException, as a switch on a String does.
        switch (updateType) {
            case ShopUpdateFragment.UP_NAME:
                onUpdateNick();
                break;
            case ShopUpdateFragment.UP_PHONE:
                onUpdatePhone();
                break;
            case ShopUpdateFragment.UP_DESC:
                onUpdateDesc();
                break;
            case ShopUpdateFragment.REGISTER_NAME:
                // In the registration flow the name is only checked for emptiness and accepted
                // locally, so nothing is sent to the server here.
                String nickName = view.getContent();
                // Name rule pattern; the match result is not enforced
                String reg = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,6}$";
                Pattern p = Pattern.compile(reg);
                p.matcher(nickName);
                if (TextUtils.isEmpty(nickName)) {
                    view.showMessage("请输入店铺名称");
                } else {
                    view.onUpdateSuccess();
                }
                break;
            case ShopUpdateFragment.REGISTER_PHONE:
                String phone = view.getContent();
                if (TextUtils.isEmpty(phone)) {
                    view.showMessage("请输入店铺电话");
                }
                // Empty input has already shown the prompt and skips this block; a non-empty value
                // passes if either Validator check accepts it.
                if (TextUtils.isNotEmpty(phone)) {
                    if (Validator.checkMobile(phone) || Validator.checkPhone(phone)) {
                        view.onUpdateSuccess();
                    } else {
                        view.showMessage("请输入正确店铺电话");
                    }
                }
                break;
        }
    }

    /**
     * Sends the name only when it is non-empty. The view hears of success only when the server
     * returns true, and a false result shows no message at all.
     */
    private void onUpdateNick() {
        String nickName = view.getContent();
        if (TextUtils.isEmpty(nickName)) {
            view.showMessage("请输入店铺名称");
        } else {
            shopService.updateShopName(context, HLApplication.userId(), HLApplication.shopId(),
                    nickName, new HLRsp<Boolean>() {
                        @Override
                        public void onSuccess(JsonData jsonData, Boolean b) {
                            // A false result ends here silently, so the view keeps waiting with no
                            // feedback.
                            if (b) {
                                view.showMessage("更新成功");
                                view.onUpdateSuccess();
                            }
                        }

                        @Override
                        public void onFailure(HttpError httpError) {
                            view.showMessage(httpError.getMsg());
                        }
                    });
        }
    }

    private void onUpdatePhone() {
        String phone = view.getContent();

        if (TextUtils.isEmpty(phone)) {
            view.showMessage("请输入电话号码");
        } else if (!(Validator.checkMobile(phone) || Validator.checkPhone(phone))) {
            view.showMessage("请输入合法电话号码");
        } else {
            // The value sent is read from the view again, so it is whatever the field holds at
            // this moment.
            shopService.updateShopPhone(context, HLApplication.userId(), HLApplication.shopId(), view.getContent(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean b) {
                    if (b) {
                        view.showMessage("更新成功");
                        view.onUpdateSuccess();
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    view.showMessage(httpError.getMsg());
                }
            });
        }
    }

    /**
     * The description is checked only for emptiness, with no length or format rule, before it is
     * sent.
     */
    private void onUpdateDesc() {
        String desc = view.getContent();
        if (TextUtils.isEmpty(desc)) {
            view.showMessage("请输入店铺介绍");
        } else {
            shopService.updateShopDesc(context, HLApplication.userId(), HLApplication.shopId(), view.getContent(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean b) {
                    if (b) {
                        view.showMessage("更新成功");
                        view.onUpdateSuccess();
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    view.showMessage(httpError.getMsg());
                }
            });
        }
    }
}
