/*
 * Password change form: reads old, new and confirmation, then reports success.
 */
package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

public interface IUpdatePwdView extends IBaseView {
    void onUpdateSuccess();

    String getPwdOld();

    String getPwdNew();

    String getPwdAffirm();
}
