package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

public interface IUserInfoView extends IBaseView {
    void setHead(String head);

    /**
     * The nickname and the user name (the mobile number) are passed separately.
     */
    void setName(String nickName, String userName);

    void setNick(String nick);

    void setPhone(String phone);

    void setCompany(String company);

    /**
     * Both gravity setters take the gravity and the text colour.
     */
    void setNickGravity(int gravity, int color);

    void setCompanyGravity(int gravity, int color);

    void jumpToUpdateNick(String nick);

    void jumpToUpdatePhone(String phone);

    void jumpToUpdateCompany(String company);

    void onUpdateSuccess();

    void onLoadFailure();

    void showEmpty(boolean isShow);

}
