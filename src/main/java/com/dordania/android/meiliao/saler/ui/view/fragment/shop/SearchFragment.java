/*
 * Search entry screen that lists hot keywords and past searches for one kind of search, chosen by
 * the EXTRA_TYPE code, and routes a chosen keyword onward. Codes map to a local storage category:
 * 0 and 3 map to require, 1 and 4 to product, and 2 to shop. LocalService supplies the hot and
 * history lists and records searches. Codes 3 and 4 hand the keyword back to the caller as a
 * result, while codes 1 and 0 open the goods or stock result screen. A SEARCH_CLOSE broadcast
 * finishes this screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.ListViewHeightUtil;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.service.local.ILocalService;
import com.dordania.android.meiliao.saler.domain.service.local.LocalService;
import com.dordania.android.meiliao.saler.domain.vo.shop.SearchHistory;
import com.dordania.android.meiliao.saler.domain.vo.shop.SearchItem;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsResultActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockResultActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockResultFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchFragment extends BaseFragment {

    public static final String EXTRA_TYPE = "searchFragment.type";       //类型
    /**
     * This value is only forwarded to the stock result screen; this screen does not otherwise use
     * it.
     */
    public static final String EXTRA_SEARCH_TYPE = "searchFragment.search_type";       //发布的类型


    /**
     * localService is created in initView and also used by search(), so search() must not run
     * before initView.
     */
    private ILocalService localService;

    @InjectView(id = R.id.edt_search)
    private EditText edtSearch;

    @InjectView(id = R.id.fl_hot)
    private TagFlowLayout flHot;

    @InjectView(id = R.id.lst_history)
    private ListView lstHistory;

    private HotSearchAdapter hotAdapter;
    private HistorySearchAdapter historyAdapter;

    public static SearchFragment newInstance(int type, int searchType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putInt(EXTRA_SEARCH_TYPE, searchType);

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.goods_search;
    }

    @Override
    public void initView() {
        localService = new LocalService();
        String type = "";
        // A missing type reads as 1 (product); an unknown code leaves the category string empty.
        switch (getArguments().getInt(EXTRA_TYPE, 1)) {
            case 0:
            case 3:
                type = "require";
                break;
            case 1:
            case 4:
                type = "product";
                break;
            case 2:
                type = "shop";
                break;

        }
        List<SearchItem> searchItems = localService.localGetSearch(type);
        hotAdapter = new HotSearchAdapter(searchItems);
        flHot.setAdapter(hotAdapter);

        List<SearchHistory> searchHistories = localService.localGetHistory(type);
        historyAdapter = new HistorySearchAdapter(context, searchHistories);
        lstHistory.setAdapter(historyAdapter);
        // Sets the list height from its rows, so it must come after setAdapter.
        ListViewHeightUtil.setListViewHeightBasedOnChildren(lstHistory);
        lstHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history row or a hot tag runs the same search() as the action button,
                // using that entry's keyword.
                SearchHistory item = historyAdapter.getItem(position);
                search(item.getKey());
            }
        });

        flHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchItem item = hotAdapter.getItem(position);
                search(item.getKeyword());
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishing on SEARCH_CLOSE lets a result screen close this page when the user
                // backs out of it.
                onFinish();
            }
        }, HLAction.SEARCH_CLOSE);
    }

    @Override
    protected void onAction() {
        // The input is trimmed; an empty result still navigates but is not saved to history.
        search(edtSearch.getText().toString().trim());
    }

    public void search(String key) {

        // This is the same code-to-category mapping as in initView, so both switches must be
        // changed together.
        String type = "";
        switch (getArguments().getInt(EXTRA_TYPE, 1)) {
            case 0:
            case 3:
                type = "require";
                break;
            case 1:
            case 4:
                type = "product";
                break;
            case 2:
                type = "shop";
                break;

        }
        // History is saved only when both the keyword and the category are non-empty; for example,
        // code 2 with "rice" is saved under shop.
        if (TextUtils.isNotEmpty(key) && TextUtils.isNotEmpty(type))
            localService.addHistory(type, key);

        int typeCode = getArguments().getInt(EXTRA_TYPE, 1);
        Bundle bundle = new Bundle();
        // Codes 1 and 4 use the goods result keys. Every other code uses the stock result keys
        // plus the publish search type, which defaults to 0.
        if (typeCode == 1 || typeCode == 4) {
            bundle.putString(GoodsResultFragment.EXTRA_KEY, key);
            bundle.putInt(GoodsResultFragment.EXTRA_TYPE, typeCode);
        } else {
            bundle.putString(StockResultFragment.EXTRA_KEY, key);
            bundle.putInt(StockResultFragment.EXTRA_TYPE, typeCode);
            bundle.putInt(StockResultFragment.EXTRA_SEARCH_TYPE, getArguments().getInt(EXTRA_SEARCH_TYPE, 0));
        }

        // GoodsResultFragment opens this screen for a result with code 3 or 4, so for those codes
        // the bundle is returned as the activity result and this screen closes.
        if (typeCode == 3 || typeCode == 4) {
            setResult(RESULT_OK, bundle);
            onFinish();
        } else {
            // Only codes 1 and 0 open a result screen; code 2 and other codes stop after the
            // history step.
            if (typeCode == 1) {
                jumpToAct(GoodsResultActivity.class, bundle);
            } else if (typeCode == 0) {
                jumpToAct(StockResultActivity.class, bundle);
            }

        }
    }
    /**
     * Shows each history entry's key as a plain text row.
     */
    private class HistorySearchAdapter extends BaseArrayAdapter<SearchHistory> {

        public HistorySearchAdapter(Context context, List<SearchHistory> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            // Top and bottom padding come from dip2px_12, and horizontal padding is zero.
            textView.setPadding(0, DipUtil.dip2px_12(context), 0, DipUtil.dip2px_12(context));
            SearchHistory item = getItem(position);
            textView.setText(item.getKey());
            return textView;
        }
    }

    /**
     * Shows hot keywords as tags in the flow layout, each a bordered, rounded white label carrying
     * the keyword text.
     */
    private class HotSearchAdapter extends TagAdapter<SearchItem> {

        public HotSearchAdapter(List<SearchItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchItem item) {
            TextView tvName = (TextView) LayoutInflater.from(context).inflate(R.layout.item_property, parent, false);
            tvName.setBackgroundResource(R.drawable.bg_border_1_radius_5_white);
            tvName.setText(item.getKeyword());
            return tvName;
        }
    }
}
