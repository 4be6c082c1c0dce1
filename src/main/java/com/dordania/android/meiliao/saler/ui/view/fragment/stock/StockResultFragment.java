/*
 * Shows a paged grid of stock entries for a keyword and a category, with pull-to-refresh and
 * load-more supplied by ItemGridFragment. initData builds the presenter from the fragment
 * arguments, and refresh and loadMore forward to it; the presenter answers through setKeyWord and
 * setCategoryName. A new category or keyword comes back through onActivityResult, is stored on the
 * presenter, and the layout's auto refresh then reloads the list. Both kinds of back press
 * broadcast a search-close intent before the base handling, and tapping an entry opens its detail
 * screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.presenter.stock.StockResultPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.SearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.StockAllAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemGridFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.SearchFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockResultView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 筛选结果显示的fragment
 */
public class StockResultFragment extends ItemGridFragment<StockAll> implements IStockResultView {

    /**
     * Request codes that tell the two results in onActivityResult apart: a picked category or a
     * new keyword.
     */
    private static final int REQUEST_CATEGORY = 1001;
    private static final int REQUEST_KEY = 1;

    /**
     * EXTRA_KEY and EXTRA_CATEGORY are also read from the result intents in onActivityResult, not
     * only from the arguments.
     */
    public static String EXTRA_KEY = "searchResultFragment.key";
    public static String EXTRA_CATEGORY = "searchResultFragment.category";
    public static String EXTRA_TYPE = "searchResultFragment.type";
    public static String EXTRA_SEARCH_TYPE = "searchResultFragment.search_type";

    @InjectView(id = R.id.btn_filter)
    private Button btnFilter;
    @InjectView(id = R.id.tv_key_word)
    private TextView tvKeyWord;
    @InjectView(id = R.id.tv_category)
    private TextView tvCategory;

    private StockResultPresenter presenter;

    /**
     * 创建fragment
     *
     * @param keyWord 关键词
     */
    public static StockResultFragment newInstance(String keyWord, String jsonCategory , int type, int searchType) {
        Bundle args = new Bundle();

        args.putString(EXTRA_KEY, keyWord);
        args.putString(EXTRA_CATEGORY, jsonCategory);
        args.putInt(EXTRA_TYPE, type);
        args.putInt(EXTRA_SEARCH_TYPE, searchType);

        StockResultFragment fragment = new StockResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.stock_search_result;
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
        // The presenter has to exist before refresh or loadMore is called, because both forward to
        // it without a check.
        presenter = new StockResultPresenter(this, getArguments().getString(EXTRA_KEY), getArguments().getInt(EXTRA_SEARCH_TYPE, 0));
        presenter.setCategoryItem(getArguments().getString(EXTRA_CATEGORY));
    }

    @Override
    protected void onAction() {

        // Only type 3 opens the search screen for a new keyword. Any other value closes this
        // screen, including a missing argument, which reads as 0.
        int type = getArguments().getInt(EXTRA_TYPE , 0);
        if(type == 3){

            Bundle args = new Bundle();
            // The search screen reads the type under its own key, not under this screen's
            // EXTRA_TYPE.
            args.putInt(SearchFragment.EXTRA_TYPE, type);
            // The new keyword comes back under REQUEST_KEY and is read with EXTRA_KEY.
            jumpToActForResult(SearchActivity.class , args, REQUEST_KEY);

        }else{
            onFinish();
        }
    }

    @Override
    protected void onBack() {
        // The close broadcast goes out before the base back handling. onKeyBack repeats this for
        // the hardware back key.
        context.sendBroadcast(HLIntent.searchClose());
        super.onBack();
    }

    @Override
    protected void onKeyBack() {
        context.sendBroadcast(HLIntent.searchClose());
        super.onKeyBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the current keyword and category stay as they are.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CATEGORY) {
                String jsonCategory = data.getStringExtra(EXTRA_CATEGORY);
                presenter.setCategoryItem(jsonCategory);
                // autoRefresh starts the pull-to-refresh layout's refresh as if the user had
                // pulled, so the list reloads with the new category.
                getPtrLayout().autoRefresh();
            } else if (requestCode == REQUEST_KEY) {

                String keyWord = data.getStringExtra(EXTRA_KEY);
                // The category is reset to an empty string before the new keyword is stored, and
                // only then is the reload started.
                presenter.setCategoryItem("");
                presenter.setKeyWord(keyWord);
                getPtrLayout().autoRefresh();
            }
        }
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
        return new StockAllAdapter(context, items);
    }

    @Override
    public void onItemClick(StockAll item) {

        Bundle args = new Bundle();
        // The detail screen receives only the entry's requirement id, under StockDetailFragment's
        // key.
        args.putInt(StockDetailFragment.EXTRA_ID, item.getRequireId());
        jumpToAct(StockDetailActivity.class, args);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter) {
            presenter.jumpToSearch();
        }
    }

    @Override
    public void showEmpty(boolean show) {
    }

    @Override
    public void setKeyWord(String keyWord) {
        tvKeyWord.setText(keyWord);
    }

    @Override
    public void setCategoryName(String categoryName) {
        // For example, categoryName "Shoes" gives 在“ Shoes ”类别下有以下结果.
        tvCategory.setText("在“ " + categoryName + " ”类别下有以下结果");
    }

    @Override
    public void jumpToCategory(CategoryItem item) {
        Bundle args = new Bundle();
        // A null item is sent as an empty string rather than as JSON. The picked category returns
        // under REQUEST_CATEGORY.
        args.putString(CategoryFragment.EXTRA_ITEM, item == null ? "" : JsonUtil.toJson(item));
        args.putInt(CategoryFragment.EXTRA_TYPE, 0);
        jumpToActForResult(CategoryActivity.class, args, REQUEST_CATEGORY);
    }

    @Override
    public void jumpToSearch(CategoryItem item) {
        // Opens the category screen with the same arguments and request code as jumpToCategory.
        Bundle args = new Bundle();
        args.putString(CategoryFragment.EXTRA_ITEM, item == null ? "" : JsonUtil.toJson(item));
        args.putInt(CategoryFragment.EXTRA_TYPE, 0);
        jumpToActForResult(CategoryActivity.class, args, REQUEST_CATEGORY);
    }
}
