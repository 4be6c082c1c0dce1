/*
 * Changes the current user's password after validating the old, new and confirmation fields from
 * the view. onUpdatePwd runs check first and sends the request only when it passes; otherwise it
 * shows the check's message. A false server result shows a failure message, true calls
 * onUpdateSuccess, and request errors show the HttpError message.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.ui.presenter.CheckUtil;
import com.dordania.android.meiliao.saler.ui.view.view.user.IUpdatePwdView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class UpdatePwdPresenter {

    private IUpdatePwdView view;
    private IAccountService accountService;

    public UpdatePwdPresenter(IUpdatePwdView view) {
        this.view = view;
        accountService = new AccountService();
    }


    /**
     * The context is passed in on each call rather than stored, because this presenter is
     * constructed with the view alone.
     */
    public void onUpdatePwd(Context context) {
        CheckModel cm = check();
        if (cm.isCheck()) {
            accountService.updatePwd(context, HLApplication.userId(), view.getPwdOld(), view.getPwdNew(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                    if (aBoolean) {
                        view.onUpdateSuccess();
                    } else {
                        view.showMessage("修改密码失败");
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    view.showMessage(httpError.getMsg());
                }
            });
        } else {
            view.showMessage(cm.getMsg());
        }
    }

    /**
     * The checks run in order and stop at the first failure: the old password must be present, the
     * new one must pass checkPwd with bounds 6 and 20, and then it must equal the confirmation.
     * Example: an empty old field reports its prompt even if the new passwords also differ.
     */
    public CheckModel check() {
        CheckModel cm = CheckUtil.checkNull(view.getPwdOld(), "请输入旧密码");
        if (cm.isCheck()) {
            cm = CheckUtil.checkPwd(view.getPwdNew(), 6, 20);
            if (cm.isCheck()) {
                if (!TextUtils.isEqual(view.getPwdNew(), view.getPwdAffirm())) {
                    cm = new CheckModel(false, "密码不一致");
                }
            }
        }
        return cm;
    }


}
