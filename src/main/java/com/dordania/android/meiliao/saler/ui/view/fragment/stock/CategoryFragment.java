/*
 * Lets the user pick categories from an expandable list and property values shown as tag rows,
 * then hands the choice on according to an integer type taken from the arguments. The fragment
 * holds only the views and the type; CategoryPresenter keeps the selection and calls back through
 * the ICategoryView methods such as setCategory, setCategoryItem, showEmpty and the jump and
 * finish methods. Taps go to the presenter first, and the adapters are redrawn afterwards. The
 * commit button routes by type: 6 goes to goods publishing, 0, 1, 3, 4 and 5 go to search, and 2
 * and 7 return the selection to the caller.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.presenter.stock.CategoryPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CameraSearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsPublishActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsResultActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockResultActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.CategoryAdapter;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.PropertyAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.CameraSearchFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsPublishFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.GoodsResultFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.ICategoryView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 选择类别
 */
public class CategoryFragment extends BaseFragment implements ICategoryView {

	/**
	 * These argument keys are read back in initView, initData, jumpToGoodsPublish and
	 * finishToSearch. EXTRA_OUT is instead the result key for the JSON list sent by
	 * finishToShopInfo.
	 */
	public static final String EXTRA_ITEM = "categoryFragment.item";
	public static final String EXTRA_TYPE = "categoryFragment.goods_type";
	public static final String EXTRA_PIC = "categoryFragment.pic";
	public static final String EXTRA_SEARCH_TYPE = "categoryFragment.search_type"; // 仅用于搜索类
	public static final String EXTRA_OUT = "categoryFragment.out";

	@InjectView(id = R.id.lst_category)
	private ExpandableListView lstCategory;

	@InjectView(id = R.id.lyt_loading)
	private LinearLayout lytLoading;

	@InjectView(id = R.id.lyt_params)
	private LinearLayout lytParams;

	@InjectView(id = R.id.btn_commit)
	private Button btnCommit;

	/**
	 * Mode flag copied from EXTRA_TYPE in initView. It decides the button text, whether the clear
	 * action shows, the commit route and where the result goes.
	 */
	private int type = 0;
	private CategoryAdapter categoryAdapter;
	private CategoryPresenter presenter;

	public static CategoryFragment newInstance(String item, String pic, int type,
			int search_type) {
		Bundle args = new Bundle();
		args.putString(EXTRA_ITEM, item);
		args.putInt(EXTRA_TYPE, type);
		args.putString(EXTRA_PIC, pic);
		args.putInt(EXTRA_SEARCH_TYPE, search_type);
		CategoryFragment categoryFragment = new CategoryFragment();
		categoryFragment.setArguments(args);
		return categoryFragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.stock_category;
	}

	@Override
	public String getTvBarTitle() {
		return "选择类别";
	}

	// 清空
	@Override
	protected void onAction() {
		presenter.clearSelect();
	}

	@Override
	public void initView() {
		// Child taps use categoryAdapter, so they work only after setCategory has built it. The
		// group id and the tapped child go to the presenter, which holds the selection, and the
		// list is then redrawn to show it.
		lstCategory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Category group = categoryAdapter
						.getGroup(groupPosition);
				Category child = categoryAdapter.getChild(
						groupPosition, childPosition);
				presenter.selectCategory(group.getCategoryId(), child);
				categoryAdapter.notifyDataSetChanged();
				// Returning false leaves the tap unconsumed, so the list's own handling still
				// runs.
				return false;
			}
		});
		btnCommit.setOnClickListener(this);
		lytAction.setVisibility(View.GONE);
		// The fallback 1 applies only when the key is missing; newInstance always stores a type.
		type = getArguments().getInt(EXTRA_TYPE, 1);
		if (type == 6) {
			btnCommit.setText("下一步");
		} else {
			btnCommit.setText("确定");
			// The clear action is shown for types 0, 1, 3, 4 and 5; types 2, 6 and 7 keep it
			// hidden.
			if (type != 7 && type != 2) {
				lytAction.setVisibility(View.VISIBLE);
				tvBarAction.setText("清空");
				tvBarAction.setTextColor(getResources().getColor(
						R.color.text_normal));
				lytAction.setBackgroundResource(R.color.white);
			}
		}
	}

	@Override
	public void initData() {
		// This passes the type field, so initView must have read it first; otherwise the presenter
		// receives the field's initial 0.
		presenter = new CategoryPresenter(context, this,
				getArguments().getString(EXTRA_ITEM), type);
	}

	@Override
	public void initBroadReceiver() {
		// fragment finish on publish goods success
		putBroadcastReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onFinish();
			}
		}, HLAction.PUBLISH_GOODS_SUCCESS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// For example, type 4 calls jumpToSearch and the presenter then reports back through
			// finishToSearch. Any type outside 0 to 7 does nothing.
			if (6 == type) {
				// 跳转发布宝贝信息页面
				presenter.jumpToGoodsPublish();
			} else if (type == 0 || 5 == type || 1 == type || type == 4
					|| type == 3) {
				// 跳转搜索结果页面
				presenter.jumpToSearch();
			} else if (2 == type || 7 == type) {
				// 跳转店铺信息页面
				presenter.jumpToShopInfo();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void showEmpty(boolean isLoading) {
		// While loading, old property rows are removed and the clear action is disabled. When
		// loading ends, the scroll view returns to the top so the new content starts in view.
		if (isLoading) {
			lytParams.removeAllViews();
			lytLoading.setVisibility(View.VISIBLE);
			lytAction.setEnabled(false);
		} else {
			lytLoading.setVisibility(View.GONE);
			((ScrollView) findViewById(R.id.sl_content)).scrollTo(0, 0);
			lytAction.setEnabled(true);
		}
	}

	@Override
	public void setCategoryItem(final CategoryItem categoryItem) {
		// The area is rebuilt from scratch on each call. A null item, or one without properties,
		// leaves it empty.
		lytParams.removeAllViews();
		if (categoryItem != null) {
			View categoryItemView = null;
			if (CollectsUtil.isNotEmpty(categoryItem.getProps())) {
				// Each property gets one inflated row: its name plus a tag layout of its values.
				for (final Property e : categoryItem.getProps()) {
					// 指定模板
					categoryItemView = LayoutInflater.from(context).inflate(
							R.layout.item_property_container, null);
					TextView tvName = (TextView) categoryItemView
							.findViewById(R.id.tv_name);
					TagFlowLayout flowLayout = (TagFlowLayout) categoryItemView
							.findViewById(R.id.fl_property);
					tvName.setText(e.getPropertyName());
					final PropertyAdapter propertyAdapter = new PropertyAdapter(
							context, flowLayout, e.getValues());
					flowLayout.setAdapter(propertyAdapter);
					flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
						@Override
						public boolean onTagClick(View view, int position,
								FlowLayout parent) {
							Values v = propertyAdapter.getItem(position);
							// The presenter records the choice by category, property and key id.
							// Only this property's tags are redrawn, and in type 2 the category
							// list is redrawn as well.
							presenter.selectValue(
									categoryItem.getCategoryId(),
									e.getPropertyId(), v.getKeyId());
							propertyAdapter.notifyDataChanged();
							if (type == 2) {
								categoryAdapter.notifyDataSetChanged();
							}
							return false;
						}
					});
					lytParams.addView(categoryItemView);
				}
			}
		}
	}

	@Override
	public void setCategory(List<Category> group, List<List<Category>> child) {
		// Each call replaces any old adapter with a new one. Every group is expanded so all
		// children show without tapping; a null or empty group list skips the expansion.
		categoryAdapter = new CategoryAdapter(context, group, child);
		lstCategory.setAdapter(categoryAdapter);
		if (CollectsUtil.isNotEmpty(group)) {
			for (int i = 0; i < group.size(); i++) {
				lstCategory.expandGroup(i);
			}
		}
	}

	@Override
	public void jumpToGoodsPublish(CategoryItem categoryItem) {
		Bundle args = new Bundle();
		// The item travels as a JSON string, together with the picture passed to newInstance.
		args.putString(GoodsPublishFragment.EXTRA_CATEGORY,
				JsonUtil.toJson(categoryItem));
		args.putString(GoodsPublishFragment.EXTRA_PIC,
				getArguments().getString(EXTRA_PIC));
		this.jumpToAct(GoodsPublishActivity.class, args);
	}

	
	// 跳转搜索结果页面
	@Override
	public void finishToSearch(CategoryItem item) {
		Bundle categoryArgs = new Bundle();
		// Key constants depend on the destination. Types 1 and 4 use GoodsResultFragment keys, 0
		// and 3 use StockResultFragment keys plus the search type, and any other type, such as 5,
		// uses the CameraSearchFragment key.
		if (type == 1 || type == 4) {
			categoryArgs.putString(GoodsResultFragment.EXTRA_CATEGORY,
					JsonUtil.toJson(item));
			categoryArgs.putInt(GoodsResultFragment.EXTRA_TYPE, type);
		} else if (type == 0 || type == 3) {
			categoryArgs.putString(StockResultFragment.EXTRA_CATEGORY,
					JsonUtil.toJson(item));
			categoryArgs.putInt(StockResultFragment.EXTRA_TYPE, type);
			categoryArgs.putInt(StockResultFragment.EXTRA_SEARCH_TYPE,
					getArguments().getInt(EXTRA_SEARCH_TYPE, 0));
		} else {
			categoryArgs.putString(CameraSearchFragment.EXTRA_CATEGORY,
					JsonUtil.toJson(item));
		}
		// Types 0, 1 and 5 return the bundle to the caller, while 4 and 3 open their result screen
		// and close this one. For example, type 3 starts StockResultActivity with the item JSON,
		// type 3 and the stored search type.
		if (type == 0 || type == 1 || type == 5) {
			setResult(RESULT_OK, categoryArgs);
			onFinish();
		} else if (type == 4) {
			jumpToAct(GoodsResultActivity.class, categoryArgs);
			onFinish();
		} else if (type == 3) {
			jumpToAct(StockResultActivity.class, categoryArgs);
			onFinish();
		}
	}

	@Override
	public void finishToShopInfo(List<CategoryItem> categoryItems) {
		Bundle args = new Bundle();
		// The whole list is serialized into one JSON string under EXTRA_OUT.
		args.putString(EXTRA_OUT, JsonUtil.toJson(categoryItems));
		setResult(RESULT_OK, args);
		onFinish();
	}

	@Override
	public void finishToCameraSearch(String url, CategoryItem categoryItem) {
		Bundle args = new Bundle();
		// A non-empty url opens camera search with the url and the item; otherwise goods results
		// open with type 4. A null item is sent as an empty string, and this screen stays open in
		// both cases.
		if (TextUtils.isNotEmpty(url)) {
			args.putString(CameraSearchFragment.EXTRA_URL, url);
			args.putString(CameraSearchFragment.EXTRA_CATEGORY,
					categoryItem == null ? "" : JsonUtil.toJson(categoryItem));
			jumpToAct(CameraSearchActivity.class, args);
		} else {
			args.putString(GoodsResultFragment.EXTRA_CATEGORY,
					categoryItem == null ? "" : JsonUtil.toJson(categoryItem));
			args.putInt(GoodsResultFragment.EXTRA_TYPE, 4);
			jumpToAct(GoodsResultActivity.class, args);
		}
	}

}
