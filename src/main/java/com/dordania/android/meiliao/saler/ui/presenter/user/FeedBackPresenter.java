/*
 * Validates the feedback form and submits it for the logged-in user, reporting every outcome
 * through the view's showMessage. onFeedBack runs onCheck first and makes the request only when
 * the check passes. The boolean in the reply chooses between the success callback and a retry
 * message.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.validate.Validator;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.ui.view.view.user.IFeedBackView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class FeedBackPresenter {

    private IFeedBackView view;
    private IAccountService accountService;

    public FeedBackPresenter(IFeedBackView view) {
        this.view = view;
        accountService = new AccountService();
    }

    public void onFeedBack(Context context) {
        if (onCheck()) {
            accountService.createFeedBack(context, HLApplication.userId(), view.getContent(), view.getContact(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData data, Boolean aBoolean) {
                    // On true, the view's onSuccess runs before the success text is shown.
                    if (aBoolean) {
                        view.onSuccess();
                        view.showMessage("反馈成功");
                    } else {
                        view.showMessage("提交失败，请稍后再试");
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    view.showMessage(error.getMsg());
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own message. The order
     * is: content empty, then content outside 1 to 500 characters, then a contact that fails
     * Validator.checkMobile, so the contact field must pass the mobile check.
     */
    private boolean onCheck() {
        boolean result = false;
        if (TextUtils.isEmpty(view.getContent())) {
            view.showMessage("请输入反馈内容");
        } else if (!Validator.checkLength(view.getContent(), 1, 500)) {
            view.showMessage("反馈内容长度有误，请输入1~500反馈内容");
        } else if (!Validator.checkMobile(view.getContact())) {
            view.showMessage("请输入合法联系方式");
        } else {
            result = true;
        }
        return result;
    }
}
