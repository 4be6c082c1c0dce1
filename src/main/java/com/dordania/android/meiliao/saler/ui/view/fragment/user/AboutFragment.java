/*
 * Supplies the title text and layout for a static about screen; initView and initData are both
 * empty, so the screen has no behavior of its own.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

public class AboutFragment extends BaseFragment {
    @Override
    public String getTvBarTitle() {
        return "关于美料";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_about;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
