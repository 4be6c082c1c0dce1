/*
 * QR code screen that hosts a new QRCodeFragment.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.shop;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.QRCodeFragment;

/**
 * 功能描述：二维码界面
 */
public class QRCodeActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // A new fragment is built on each call, and no extras are read.
        return new QRCodeFragment();
    }
}
