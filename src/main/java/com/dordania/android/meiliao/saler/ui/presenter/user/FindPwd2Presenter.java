/*
 * Runs the password-reset step: it validates the new password and its confirmation, then asks the
 * account service to reset the password for the view's phone. A failed check shows its message and
 * makes no request.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.ui.presenter.CheckUtil;
import com.dordania.android.meiliao.saler.ui.view.view.user.IFindPwd2View;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class FindPwd2Presenter {

    private IFindPwd2View view;
    private IAccountService accountService;

    public FindPwd2Presenter(IFindPwd2View view) {
        this.view = view;
        accountService = new AccountService();
    }

    public void onResetPwd() {
        CheckModel cm = check();
        if (cm.isCheck()) {
            accountService.resetPwd(view.getPhone(), view.getPwd(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData data, Boolean aBoolean) {
                    // A false reply gives no feedback; only true moves the view on.
                    if (aBoolean) {
                        view.onResetSuccess();
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    view.showMessage(error.getMsg());
                }
            });
        } else {
            view.showMessage(cm.getMsg());
        }
    }

    /**
     * The password must first pass CheckUtil.checkPwd with bounds 6 and 20. Only then is it
     * compared with the confirmation, so an invalid password reports checkPwd's message rather
     * than the mismatch.
     */
    public CheckModel check() {
        CheckModel cm = CheckUtil.checkPwd(view.getPwd(), 6, 20);
        if (cm.isCheck() && !TextUtils.isEqual(view.getPwd(), view.getPwdAffirm())) {
            cm = new CheckModel(false, "密码不一致");
        }
        return cm;
    }
}
