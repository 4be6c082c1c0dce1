/*
 * Handles the login form. It validates phone and password, logs in behind a loading dialog, stores
 * the returned user in HLApplication and routes by userInfo.isSaler(). check runs first and stops
 * at the first failure, and the private dismiss closes the dialog on every outcome.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;
import com.dordania.android.meiliao.saler.ui.presenter.CheckUtil;
import com.dordania.android.meiliao.saler.ui.view.view.user.ILoginView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class LoginPresenter {

    private Context context;
    private ILoginView view;
    private IAccountService accountService;
    private IShopService shopService;

    private LoadingDialog dialog;

    public LoginPresenter(Context context, ILoginView view) {
        this.view = view;
        accountService = new AccountService();
        shopService = new ShopService();
        this.context = context;
    }

    public void onLogin() {
        CheckModel model = check();
        if (model.isCheck()) {
            dialog = new LoadingDialog.Builder(context).setTitle("登陆中 ...").create();
            dialog.show();
            accountService.login(context, true, view.getPhone(), view.getPwd(), new HLRsp<UserInfo>() {
                @Override
                public void onSuccess(JsonData data, UserInfo userInfo) {
                    // The dialog is closed before routing, so it is gone before any next screen or
                    // message appears.
                    dismiss();
                    if (null != userInfo) {
                        // The user is stored before routing, so both the upgrade path and the
                        // success path see it through HLApplication.
                        HLApplication.setUser(userInfo);
                        // Non-saler accounts are still stored, but they are sent to the upgrade
                        // view instead of onLoginSuccess.
                        if (!userInfo.isSaler()) {
                            view.showUpgradeView();
                        } else {
                            view.onLoginSuccess();
                        }
                    } else {
                        // A successful reply that carries no user is reported as a wrong phone or
                        // password.
                        view.showMessage("用户名或密码错误");
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    dismiss();
                    view.showMessage(error.getMsg());
                }
            });
        } else {
            // No dialog was created in this call, so this only closes one left from an earlier
            // attempt.
            dismiss();
            view.showMessage(model.getMsg());
        }
    }

    /**
     * Does nothing if no dialog exists or it is already closed, so it can be called on every path.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private CheckModel check() {
        CheckModel model = CheckUtil.checkMobile(view.getPhone());
        if (model.isCheck()) {
            model = CheckUtil.checkPwd(view.getPwd(), 6, 20);
        }
        return model;
    }
}
