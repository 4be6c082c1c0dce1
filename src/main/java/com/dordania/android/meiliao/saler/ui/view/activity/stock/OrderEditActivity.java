package com.dordania.android.meiliao.saler.ui.view.activity.stock;

import android.support.v4.app.Fragment;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.base.BaseActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.OrderEditFragment;

/**
 * 功能描述：接单
 */
public class OrderEditActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // A missing id falls back to HLConstant._ID; an order id of _ID means a new quote.
        int stockId = getIntent().getIntExtra(OrderEditFragment.EXTRA_ID, HLConstant._ID);
        int orderId = getIntent().getIntExtra(OrderEditFragment.EXTRA_ORDER_ID, HLConstant._ID);
        return OrderEditFragment.newInstance(stockId, orderId);
    }
}
