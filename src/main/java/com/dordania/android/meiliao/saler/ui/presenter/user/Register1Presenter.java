/*
 * Drives the first registration step: sending an SMS code to a new phone number and then verifying
 * it. onGetCode checks the number locally, shows a loading dialog and asks existsPhone. A true
 * reply leads to sendSmsCode in the registration domain, and a false reply is reported as already
 * registered. onValidateCode checks the phone and the code, then validates the code in the same
 * domain. The context is passed in on each call rather than stored.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.ui.presenter.CheckUtil;
import com.dordania.android.meiliao.saler.ui.view.view.user.IRegister1View;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class Register1Presenter {

    private IRegister1View view;
    private IAccountService accountService;

    /**
     * Set by onGetCode and read by its nested callbacks. Each dismissal first checks that the
     * dialog exists and is still showing.
     */
    private LoadingDialog dialog;

    public Register1Presenter(IRegister1View view) {
        this.view = view;
        accountService = new AccountService();
    }

    public void onGetCode(Context context) {
        CheckModel cm = CheckUtil.checkMobile(view.getPhone());
        if (cm.isCheck()) {
            dialog = new LoadingDialog.Builder(context).setTitle("发送中 ...").create();
            dialog.show();
            accountService.existsPhone(view.getPhone(), new HLRsp<Boolean>() {
                @Override
                public void onSuccess(JsonData data, Boolean aBoolean) {
                   // Here true from existsPhone lets a registration code be sent, the reverse of
                   // FindPwd1Presenter's branch.
                   if (aBoolean) {
                       accountService.sendSmsCode(view.getPhone(), AccountService.DOMAIN_REG, new HLRsp<Boolean>() {
                           @Override
                           public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                               // The result message is shown before the dialog is dismissed, and
                               // both branches end with the dialog closed.
                               if (aBoolean) {
                                   view.showMessage("验证码已发送");
                                   view.afterCodeSend();
                               } else {
                                   // A false reply counts as a failed send, and onCodeFailure lets
                                   // the view react to it.
                                   view.showMessage("验证码发送失败");
                                   view.onCodeFailure();
                               }
                               if (dialog != null && dialog.isShowing()) {
                                   dialog.dismiss();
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
                       // The already-registered path closes the dialog but does not call
                       // onCodeFailure.
                       if (dialog != null && dialog.isShowing()) {
                           dialog.dismiss();
                       }
                       view.showMessage("该号码已注册");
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
            // The dialog is only built after a passing check, so this can only close one left over
            // from an earlier call.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            view.showMessage(cm.getMsg());
        }
    }

    public void onValidateCode(Context context) {
        CheckModel cm = CheckUtil.checkMobile(view.getPhone());
        // The code goes through checkNull only after the phone passes, so the message shown is
        // that of the first failure.
        if (cm.isCheck()) {
            cm = CheckUtil.checkNull(view.getCode(), "请输入验证码");
        }
        if (cm.isCheck()) {
            // A false reply shows a verification-failed message, and request errors show the
            // HttpError text.
            accountService.validateSmsCode(context, view.getPhone(), view.getCode(), AccountService.DOMAIN_REG, new HLRsp<Boolean>() {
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
