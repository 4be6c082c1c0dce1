package com.dordania.android.meiliao.saler.ui.view.activity.user;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UpdateFragment;

/**
 * 功能描述：修改个人信息
 */
public class UpdateActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // Both values are null when the caller did not set them; every caller sets the type.
        String type = getIntent().getStringExtra(UpdateFragment.EXTRA_TYPE);
        String data = getIntent().getStringExtra(UpdateFragment.EXTRA_DATA);
        return UpdateFragment.newInstance(type, data);
    }
}
