/*
 * Shows a pull-to-refresh, load-more grid of goods that match a keyword and an optional category.
 * Paging is handed to GoodsResultPresenter, which is built from the fragment arguments and is
 * updated in place when the user picks a new keyword or category. Each pick comes back through
 * onActivityResult, is passed to the presenter, and then starts an automatic refresh of the grid.
 * Leaving the screen sends a search-close broadcast, and a REMOVE_GOODS broadcast reloads the
 * list.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.presenter.shop.GoodsResultPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.SearchActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.GoodsAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemGridFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsResultView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class GoodsResultFragment extends ItemGridFragment<GoodsManage>
        implements IGoodsResultView {
    /**
     * EXTRA_KEY and EXTRA_CATEGORY are also the extra names read from the intents that the search
     * and category screens return.
     */
    public static String EXTRA_KEY = "searchResultFragment.key";      //关键字
    public static String EXTRA_CATEGORY = "searchResultFragment.category";      //类别
    /**
     * This type code decides what the action button does: codes 3 and 4 reopen the search screen,
     * and any other code closes this screen.
     */
    public static String EXTRA_TYPE = "searchResultFragment.type";      //类型


    private GoodsResultPresenter presenter;

    /**
     * These request codes keep the keyword flow and the category flow apart in onActivityResult,
     * so the two values must stay different.
     */
    private static final int REQUEST_KEY = 1;
    private static final int REQUEST_CATEGORY = 1001;


    @InjectView(id = R.id.btn_filter)
    private Button btnFilter;

    @InjectView(id = R.id.tv_key_word)
    private TextView tvKeyWord;

    @InjectView(id = R.id.tv_category)
    private TextView tvCategory;

    public static GoodsResultFragment newInstance(String key, String category, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY, key);
        bundle.putString(EXTRA_CATEGORY, category);
        bundle.putInt(EXTRA_TYPE, type);

        GoodsResultFragment fragment = new GoodsResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.goods_search_result;
    }

    @Override
    public PtrFrameLayout getPtrLayout() {
        return (PtrFrameLayout) findViewById(R.id.ptr_frame);
    }

    @Override
    public LoadMoreGridViewContainer getLoadMoreContainer() {
        return (LoadMoreGridViewContainer) findViewById(R.id.lm_container);
    }

    @Override
    public GridViewWithHeaderAndFooter getGridView() {
        return (GridViewWithHeaderAndFooter) findViewById(R.id.gv_goods);
    }

    @Override
    public void initView() {
        super.initView();
        btnFilter.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter starts with the keyword argument and then gets the category argument as a
        // JSON string, which is null when the bundle has no such entry.
        presenter = new GoodsResultPresenter(this, getArguments().getString(EXTRA_KEY));
        presenter.setCategoryItem(getArguments().getString(EXTRA_CATEGORY));
    }

    /*    *
    * 点击查询时，类型为3或4则跳转搜索页重新获取关键字
    * 否则直接关闭*/
    @Override
    protected void onAction() {
        // A missing type reads as 0, which takes the close branch.
        int type = getArguments().getInt(EXTRA_TYPE, 0);
        if (type == 4 || type == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt(SearchFragment.EXTRA_TYPE, type);
            // The search screen is opened for a result and answers with a new keyword under
            // REQUEST_KEY.
            jumpToActForResult(SearchActivity.class, bundle, REQUEST_KEY);
        } else {
            onFinish();
        }
    }

    /*    *
     * 点击返回时发送关闭搜索页的广播*/
    @Override
    protected void onBack() {
        context.sendBroadcast(HLIntent.searchClose());
        super.onBack();
    }

    @Override
    protected void onKeyBack() {
        // The hardware back key takes the same path as the toolbar back, so both exits send the
        // close broadcast before the base handling runs.
        context.sendBroadcast(HLIntent.searchClose());
        super.onKeyBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current keyword, category and list stay
        // as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CATEGORY) {
                // The category screen must return its pick as JSON under this fragment's
                // EXTRA_CATEGORY name; the presenter receives the string and autoRefresh reloads
                // the grid.
                String categoryJson = data.getStringExtra(EXTRA_CATEGORY);
                presenter.setCategoryItem(categoryJson);
                getPtrLayout().autoRefresh();
            } else if (requestCode == REQUEST_KEY) {
                String key = data.getStringExtra(EXTRA_KEY);
                // An empty category string is passed before the new keyword, so the earlier
                // category choice is not carried into the new keyword search.
                presenter.setCategoryItem("");
                presenter.setKeyWord(key);
                getPtrLayout().autoRefresh();
            }
        }
    }

    @Override
    public void initBroadReceiver() {
        // A REMOVE_GOODS broadcast reloads the list, so goods removed elsewhere drop out of the
        // grid.
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onARefresh();
            }
        }, HLAction.REMOVE_GOODS);
    }

    @Override
    public void refresh() {
        // refresh and loadMore are the pull-down and scroll-to-end hooks of the base grid; both
        // only forward to the presenter, which does the paging.
        presenter.refresh();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public BaseArrayAdapter<GoodsManage> createAdapter(List<GoodsManage> data) {
        return new GoodsAdapter(context, data);
    }

    @Override
    public void onItemClick(GoodsManage item) {
        Bundle bundle = new Bundle();
        // Only the product id goes to the detail screen.
        bundle.putInt(GoodsDetailFragment.EXTRA_ID, item.getProductId());
        jumpToAct(GoodsDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_filter) {
            // The presenter decides what happens next; jumpToCategory below is the view hook that
            // opens the category picker.
            presenter.jumpToSearch();
        }
    }

    @Override
    public void showEmpty(boolean isShow) {
    }

    @Override
    public void setKeyWord(String key) {
        tvKeyWord.setText(key);
    }

    @Override
    public void setCategoryName(String name) {
        // The name is wrapped in the quoted sentence shown above the results; a null name would
        // print as "null".
        tvCategory.setText("在“ " + name + " ”类别下有以下结果");
    }

    @Override
    public void jumpToCategory(CategoryItem item) {
        Bundle bundle = new Bundle();
        // When there is no current category, an empty string is sent instead of JSON. Type 0 is
        // passed to the category screen, and its answer returns under REQUEST_CATEGORY.
        bundle.putString(CategoryFragment.EXTRA_ITEM, item == null ? "" : JsonUtil.toJson(item));
        bundle.putInt(CategoryFragment.EXTRA_TYPE, 0);
        jumpToActForResult(CategoryActivity.class, bundle, REQUEST_CATEGORY);
    }
}
