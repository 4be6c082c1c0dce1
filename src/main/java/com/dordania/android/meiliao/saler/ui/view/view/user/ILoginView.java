package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

/**
 * Login screen: the presenter reads phone and password, then reports success or shows an upgrade
 * view.
 */
public interface ILoginView extends IBaseView {
    void onLoginSuccess();

    String getPhone();

    String getPwd();

    void showUpgradeView();
}
