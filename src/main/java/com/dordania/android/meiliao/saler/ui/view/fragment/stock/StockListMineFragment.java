/*
 * Lists the user's own orders with pull-to-refresh and load-more, both driven by a
 * StockMinePresenter that reports back through IStockMineView. Each row offers delete, which goes
 * through a confirmation dialog, and set-to-top, which goes straight to the presenter. A
 * successful delete only redraws the list, while a successful set-to-top reloads it. A
 * REQUEST_SUCCESS broadcast reloads the list, and a REMOVE_ORDER broadcast removes one order by id
 * through the presenter. Tapping a row opens the order editor.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.presenter.stock.StockMinePresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.OrderEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.PublishActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.StockMineAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemListFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockMineView;
import com.dordania.android.meiliao.saler.widget.TipDialog;

import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class StockListMineFragment extends ItemListFragment<StockAll> implements IStockMineView {

    @InjectView(id = R.id.lyt_publish)
    private RelativeLayout lytPublish;

    /**
     * Created in initData. Refresh, load-more, row actions and both receivers all call through it.
     */
    private StockMinePresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.stock_list_mine;
    }

    @Override
    public PtrFrameLayout getPtrLayout() {
        return (PtrFrameLayout) findViewById(R.id.ptr_frame);
    }

    @Override
    public LoadMoreListViewContainer getLoadMoreContainer() {
        return (LoadMoreListViewContainer) findViewById(R.id.lm_container);
    }

    @Override
    public ListView getListView() {
        return (ListView) findViewById(R.id.lst_stock);
    }

    @Override
    public void initView() {
        super.initView();
        lytPublish.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new StockMinePresenter(this);
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Any REQUEST_SUCCESS broadcast triggers a full reload rather than a local change.
                onARefresh();//重新搜索
            }

        }, HLAction.REQUEST_SUCCESS);
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id travels under the same key as the action name. When it is missing,
                // HLConstant._ID is used, and only positive ids reach the presenter.
                Integer orderId = intent.getIntExtra(HLAction.REMOVE_ORDER, HLConstant._ID);
                if(orderId > 0){
                    presenter.onRemove(orderId);
                }
            }
        }, HLAction.REMOVE_ORDER);
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public BaseArrayAdapter<StockAll> createAdapter(List<StockAll> items) {
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(context);
        handler.setImageRounded(true, DipUtil.dip2px(context, 5f));
        // Row buttons report an operation and the item. DEL goes through deleteOrder's
        // confirmation first, and TOP calls the presenter at once.
        return new StockMineAdapter(context, items, new StockMineAdapter.OperationListener() {
            @Override
            public void onClick(StockMineAdapter.Op op, StockAll item) {
                switch (op){
                    case DEL:
                        deleteOrder(item.getOrderId());
                        break;
                    case TOP:
                        presenter.setToTop(context, item.getOrderId());
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(StockAll item) {
        Bundle bundle = new Bundle();
        // The editor gets both the require id and the order id of the tapped row.
        bundle.putInt(OrderEditFragment.EXTRA_ID, item.getRequireId());
        bundle.putInt(OrderEditFragment.EXTRA_ORDER_ID, item.getOrderId());
        jumpToAct(OrderEditActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lyt_publish:
                jumpToAct(PublishActivity.class, null);
                break;
        }
    }
    @Override
    public void onDeleteSuccess() {
        // Redraws the current items without fetching them again.
        notifyDataSetChanged();
    }

    @Override
    public void onSetTopSuccess() {
        // Setting an order to the top changes the list order, so the whole list is reloaded.
        onARefresh();
    }


    /**
     * The presenter is called only from the dialog's confirm button, and the dialog is dismissed
     * on both buttons. orderId is final so the anonymous listener can capture it.
     */
    private void deleteOrder(final Integer orderId){
        new TipDialog.Builder(context)
                .setTitle("系统提示")
                .setMsg("确定删除此订单")
                .setConfirmButton("确定")
                .setConfirmBackground(R.drawable.bg_radius_5_red)
                .setConfirmColor(getResources().getColor(R.color.white))
                .setCancelButton("取消")
                .setTipClickListener(new TipDialog.Builder.TipClickListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure(Dialog dialog) {
                        presenter.deleteOrder(context, orderId);
                        dialog.dismiss();
                    }
                }).create().show();
    }

}
