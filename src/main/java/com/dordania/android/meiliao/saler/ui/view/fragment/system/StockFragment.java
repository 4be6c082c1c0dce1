/*
 * Stock screen that only supplies its layout; its view and data setup are both empty.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

/**
 * 库存
 */
public class StockFragment extends BaseFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.sys_stock;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }
}
