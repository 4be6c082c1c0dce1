/*
 * Drives the first step of password recovery: sending an SMS code to a registered phone and then
 * verifying that code. onGetCode validates the number locally, shows a loading dialog and asks
 * existsPhone, and only after that sends a code in the find domain. Each branch that ends the
 * chain dismisses the shared dialog. onValidateCode checks the number and the code before
 * validating them with the server, and on success lets the view move on.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.ui.presenter.CheckUtil;
import com.dordania.android.meiliao.saler.ui.view.view.user.IFindPwd1View;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class FindPwd1Presenter {

    private IFindPwd1View view;
    private IAccountService accountService;

    private Context context;
    /**
     * Created by onGetCode and shared by all of its callbacks. Each dismissal first checks that it
     * is non-null and still showing, so it does nothing when no dialog exists or it is already
     * closed.
     */
    private LoadingDialog dialog;

    public FindPwd1Presenter(Context context, IFindPwd1View view) {
        this.view = view;
        this.context = context;
        accountService = new AccountService();
    }

    public void onGetCode() {
        CheckModel cm = CheckUtil.checkMobile(view.getPhone());
        if (cm.isCheck()) {
            dialog = new LoadingDialog.Builder(context).setTitle("发送中 ...").create();
            dialog.show();
            accountService.existsPhone(view.getPhone(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData data, Boolean aBoolean) {
                    // existsPhone is true for a number not yet registered, so the code is
                    // requested only when it returns false.
                    if (!aBoolean) {
                        accountService.sendSmsCode(view.getPhone(), AccountService.DOMAIN_FIND, new HLRsp<Boolean>() {
                            @Override
                            public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                                // In both branches of this callback the dialog is dismissed before
                                // the result is shown.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // A false reply is reported as the number not being registered,
                                // and onCodeFailure lets the view react to the failed send.
                                if (aBoolean) {
                                    view.showMessage("验证码已发送");
                                    view.afterCodeSend();
                                } else {
                                    view.showMessage("该号码未注册");
                                    view.onCodeFailure();
                                }
                            }

                            @Override
                            public void onFailure(HttpError error) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                view.showMessage(error.getMsg());
                                view.onCodeFailure();
                            }
                        });
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // This path shows the not-registered message without calling
                        // onCodeFailure, unlike the send-failure paths.
                        view.showMessage("该号码未注册");
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    view.showMessage(error.getMsg());
                }
            });
        } else {
            // The dialog is only created after the check passes, so here it can only be one left
            // over from an earlier call.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            view.showMessage(cm.getMsg());
        }
    }

    /**
     * The phone is checked first and the code only if the phone passes, so cm carries the message
     * of the first failure.
     */
    public void onValidateCode() {
        CheckModel cm = CheckUtil.checkMobile(view.getPhone());
        if (cm.isCheck()) {
            cm = CheckUtil.checkNull(view.getCode(), "请输入验证码");
        }
        if (cm.isCheck()) {
            // A false reply shows a generic verification-failed message, and a request error shows
            // the HttpError text.
            accountService.validateSmsCode(context, view.getPhone(), view.getCode(), AccountService.DOMAIN_FIND, new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData data, Boolean aBoolean) {
                    if (aBoolean) {
                        view.onValidateSuccess();
                    } else {
                        view.showMessage("验证失败");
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
}
