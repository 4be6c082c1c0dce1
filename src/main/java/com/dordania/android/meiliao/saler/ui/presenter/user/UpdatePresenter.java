/*
 * Applies a one-field profile edit for the current user, chosen by an update-type string shared
 * with UpdateFragment. onUpdate dispatches to the nickname, phone or company handler. Each handler
 * reads the text from the view and rejects empty input with a prompt. Otherwise it sends the text
 * to the account service and maps a true result to onUpdateSuccess and false to a retry message,
 * while request errors show the HttpError message. Only the nickname path also updates application
 * state and the IM user cache.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UpdateFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IUpdateView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.rong.IM;

import in.srain.cube.request.JsonData;

public class UpdatePresenter {

    private IUpdateView view;
    private Context context;

    /**
     * Each presenter instance builds its own AccountService when the field is initialized, before
     * the constructor body runs.
     */
    private IAccountService accountService = new AccountService();

    public UpdatePresenter(Context context, IUpdateView view) {
        this.view = view;
        this.context = context;
    }


    /**
     * A string switch on UpdateFragment's constants. Any other type matches no case and does
     * nothing, showing no message.
     */
    public void onUpdate(String updateType) {
        switch (updateType) {
            case UpdateFragment.UP_NICK:
                onUpdateNick();
                break;
            case UpdateFragment.UP_PHONE:
                onUpdatePhone();
                break;
            case UpdateFragment.UP_COMPANY:
                updateCompany();
                break;
        }
    }


    private void onUpdateNick() {
        // Made final so the callback stores exactly the nickname that was sent, not whatever the
        // field holds later.
        final String nickName = view.getContent();
        if (TextUtils.isEmpty(nickName)) {
            view.showMessage("请输入昵称");
        } else {
            accountService.updateNick(context, HLApplication.userId(), nickName, new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean ret) {
                    // The application nickname and the IM cache change only after the server
                    // confirms. The IM entry keeps the current face URL alongside the new name.
                    if (ret) {
                        HLApplication.setNickName(nickName);
                        IM.getInstance().refreshUserInfoCache(HLApplication.userId(), nickName, HLApplication.userFace());
                        view.onUpdateSuccess();
                    } else {
                        view.showMessage("修改失败，请稍后再试");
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
            view.showMessage("请输入号码");
        } else {
            // The content is read from the view again for the request instead of reusing phone.
            // Unlike the nickname path, a confirmed change updates no application state here.
            accountService.updatePhone(context, HLApplication.userId(), view.getContent(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                    if (aBoolean) {
                        view.onUpdateSuccess();
                    } else {
                        view.showMessage("修改失败，请稍后再试");
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    view.showMessage(httpError.getMsg());
                }
            });
        }


    }

    private void updateCompany() {
        String company = view.getContent();
        if (TextUtils.isEmpty(company)) {
            view.showMessage("请输入公司名称");
        } else {
            // As with the phone, a confirmed company change leaves HLApplication's stored company
            // untouched and only calls onUpdateSuccess.
            accountService.updateCompany(context, HLApplication.userId(), view.getContent(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean success) {
                    if (success) {
                        view.onUpdateSuccess();
                    } else {
                        view.showMessage("修改失败，请稍后再试");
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
