/*
 * Photo example screen that hosts a new PictureExampleFragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.PictureExampleFragment;

/**
 * 功能描述：拍照示例
 */
public class PictureExampleActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // A new fragment is built on each call, and no extras are read.
        return new PictureExampleFragment();
    }
}
