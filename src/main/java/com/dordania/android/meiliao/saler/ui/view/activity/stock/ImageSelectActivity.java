/*
 * Hosts the picture picker: createFragment reads the data string and the count from the intent
 * that started this activity and passes both to ImageSelectFragment.newInstance.
 */
package com.dordania.android.meiliao.saler.ui.view.activity.stock;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.ImageSelectFragment;

/**
 * 功能描述：选择图片
 */
public class ImageSelectActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // data is null when the caller put no such extra; it is passed on as is.
        String data = getIntent().getStringExtra(ImageSelectFragment.EXTRA_DATA);
        // count defaults to HLConstant.numGoodsPic (9): callers that leave it out expect a list back.
        int count = getIntent().getIntExtra(ImageSelectFragment.EXTRA_COUNT, HLConstant.numGoodsPic);
        return ImageSelectFragment.newInstance(data, count);
    }
}
