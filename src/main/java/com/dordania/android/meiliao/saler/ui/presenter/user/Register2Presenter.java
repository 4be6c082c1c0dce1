/*
 * Checks the second registration step's password input, then registers an account with the device
 * model, IMEI, user name, password and the last known province, city and district. On success it
 * fills the application-wide user fields, saves the mobile and password locally and starts an IM
 * connection. onRegister always runs check first. Only a passing CheckModel leads to the network
 * call; otherwise its message is shown. Every outcome reaches the user through IRegister2View
 * callbacks.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.user.AccountService;
import com.dordania.android.meiliao.saler.domain.service.user.IAccountService;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.domain.vo.user.User;
import com.dordania.android.meiliao.saler.ui.presenter.CheckUtil;
import com.dordania.android.meiliao.saler.ui.view.view.user.IRegister2View;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.lbs.LBS;
import com.dordania.android.meiliao.saler.util.rong.IM;

import in.srain.cube.request.JsonData;

public class Register2Presenter {
    private IRegister2View view;

    private IAccountService accountService;
    private Context context;

    public Register2Presenter(Context context, IRegister2View view) {
        this.view = view;
        this.context = context;
        accountService = new AccountService();
    }

    public void onRegister() {
        CheckModel cm = check();
        if (cm.isCheck()) {
            String model = Build.MODEL;
            String city = "";
            String province = "";
            String county = "";
            // When LBS.onGet returns null, province, city and county stay empty strings and
            // registration still goes ahead without a location.
            LBS lbs = LBS.onGet(context);
            if (lbs != null) {
                city = lbs.getCity();
                province = lbs.getProvince();
                county = lbs.getDistrict();
            }

            // The region values are passed in province, city, county order. The password is read
            // from the view here and read again inside onSuccess to build the saved SimpleUser,
            // rather than being captured once.
            accountService.register(province, city, county, view.getIMEI(), model, view.getUserName(), view.getPwd(), new HLRsp<User>() {
                @Override
                public void onSuccess(JsonData jsonData, User user) {
                    // A successful response that carries a null user is treated as a failure and
                    // shows the generic registration-failed message.
                    if (user != null) {
                        HLApplication.setNickName(user.getNickName());
                        HLApplication.setUserMobile(user.getUserMobile());
                        HLApplication.setUserId(user.getUserId());
                        // Stores the returned mobile and the password from the view, with 0 and
                        // null as the last two constructor arguments.
                        SimpleUser su = new SimpleUser(user.getUserMobile(), view.getPwd(), 0,null);
                        su.onSave(context);
                        // The connect callbacks only log. onRegisterSuccess below is called
                        // whatever the IM result turns out to be.
                        IM.getInstance().connect(user.getUserId(), new HLRsp<Boolean>() {
                            @Override
                            public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                                Log.d("register", "融云登陆成功");
                            }

                            @Override
                            public void onFailure(HttpError httpError) {
                                Log.d("register", "融云登陆失败");
                            }
                        });
                        view.onRegisterSuccess(view.getUserName());
                    } else {
                        view.showMessage("注册失败");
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
     * The password must first pass CheckUtil.checkPwd with bounds 6 and 20; only then is it
     * compared with the confirmation field. Example: a 3-character password reports the length
     * message even when the two fields differ.
     */
    public CheckModel check() {
        CheckModel cm = CheckUtil.checkPwd(view.getPwd(), 6, 20);
        if (cm.isCheck()) {
            if (!TextUtils.isEqual(view.getPwd(), view.getPwdAffirm())) {
                cm = new CheckModel(false, "密码不一致");
            }
        }
        return cm;
    }


}
