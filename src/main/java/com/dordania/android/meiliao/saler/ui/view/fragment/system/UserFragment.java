/*
 * Screen with a fixed bar title that inflates its own layout and does no view or data setup of its
 * own.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

/**
 * 我
 */
public class UserFragment extends BaseFragment {

    @Override
    public String getTvBarTitle() {
        return "我";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sys_user;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
