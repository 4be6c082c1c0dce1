/*
 * First registration step: send a code to the phone, validate it, or report a code failure.
 */
package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

public interface IRegister1View extends IBaseView{
    void afterCodeSend();

    void onValidateSuccess();

    void onCodeFailure();

    String getPhone();

    String getCode();
}
