package com.dordania.android.meiliao.saler.ui.view.activity.system;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;

/**
 * 功能描述：浏览图片
 */
public class ImageBrowserActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // position defaults to 0, and data is null when absent.
        int position = getIntent().getIntExtra(ImageBrowserFragment.EXTRA_POSITION, 0);
        String data = getIntent().getStringExtra(ImageBrowserFragment.EXTRA_DATA);
        // del defaults to true: the viewers put false, while the editors that listen for the
        // removal (ShopPicEdit, OrderEdit, Publish) leave it out.
        boolean del = getIntent().getBooleanExtra(ImageBrowserFragment.EXTRA_DEL, true);
        return ImageBrowserFragment.newInstance(position, data, del);
    }
}
