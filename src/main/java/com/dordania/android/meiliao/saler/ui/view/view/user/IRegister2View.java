/*
 * Second registration step: reads user name, password with confirmation and IMEI.
 */
package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

public interface IRegister2View extends IBaseView {
    String getUserName();
    String getPwd();
    String getPwdAffirm();
    String getIMEI();

    /**
     * Success passes back a phone number.
     */
    void onRegisterSuccess(String phone);
}
