/*
 * Second password-recovery step: reads the new password twice plus phone, then reports reset.
 */
package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

public interface IFindPwd2View extends IBaseView{
    void onResetSuccess();

    String getPwd();

    String getPwdAffirm();

    String getPhone();
}
