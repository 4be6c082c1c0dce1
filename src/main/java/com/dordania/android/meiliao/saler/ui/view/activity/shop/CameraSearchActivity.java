/*
 * Photo search screen that hands the string extra under CameraSearchFragment.EXTRA_URL to its
 * fragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.CameraSearchFragment;

/**
 * 功能描述：拍照搜索界面
 */
public class CameraSearchActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // The extra read under EXTRA_URL is stored as type and is null when absent.
        String type = getIntent().getStringExtra(CameraSearchFragment.EXTRA_URL);
        return CameraSearchFragment.newInstance(type);
    }
}
