/*
 * Shows images in a grid for the user to pick, shows how many are chosen against the limit, and
 * returns the selection to the caller. ImageSelectPresenter receives the JSON from the arguments
 * and the limit, keeps the selection, and calls back setList, setImageCount and either
 * onSelectFinish or onSelectOne.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.stock.ImageSelectPresenter;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.ImageSelectAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IImageSelectView;

import in.srain.cube.image.ImageLoaderFactory;

import java.util.List;

/**
 * 选择图片
 */
public class ImageSelectFragment extends BaseFragment implements
		IImageSelectView {

	public static String EXTRA_DATA = "imageSelectFragment.data";
	public static String EXTRA_COUNT = "imageSelectFragment.count";
	public static String OUT_DATA = "imageSelectFragment.out";

	@InjectView(id = R.id.gv_images)
	private GridView gvImage;

	private ImageSelectAdapter adapter;
	private ImageSelectPresenter presenter;
	/**
	 * This is the upper limit shown in the action label. initData replaces it with EXTRA_COUNT,
	 * using the same constant as the fallback.
	 */
	private int requireCount = HLConstant.numGoodsPic;

	public static ImageSelectFragment newInstance(String json,int requireCount){
		Bundle args = new Bundle();
		args.putString(EXTRA_DATA, json);
		args.putInt(EXTRA_COUNT, requireCount);
		ImageSelectFragment fragment = new ImageSelectFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.stock_image_select;
	}

	@Override
	public String getTvBarAction() {
		return "完成";
	}
	
	@Override
	public String getTvBarTitle() {
		return "选择图片";
	}
	
	// 完成
	@Override
	protected void onAction() {
		presenter.onFinishSelect();
	}

	@Override
	public void initView() {
		// This relies on setList having set the adapter. The presenter updates the selection
		// state, and the grid is then redrawn to show it.
		gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageMd md = adapter.getItem(position);
				presenter.setSelect(md);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initData() {
		requireCount = getArguments().getInt(EXTRA_COUNT, HLConstant.numGoodsPic);
		presenter = new ImageSelectPresenter(context, this,
				getArguments().getString(EXTRA_DATA), requireCount);
	}

	@Override
	public void setImageCount(int count) {
		// For example, count 3 with limit 9 shows 完成(3/9). With a limit of 1, or with nothing
		// selected, only 完成 is shown.
		if (count > 0 && requireCount > 1) {
			setTvBarAction("完成" + "(" + count + "/" + requireCount + ")");
		} else {
			setTvBarAction("完成");
		}
	}

	@Override
	public void setList(List<ImageMd> items) {
		// Each call creates a fresh adapter and image loader, replacing the previous list.
		adapter = new ImageSelectAdapter(context, items,
				ImageLoaderFactory.create(context));
		gvImage.setAdapter(adapter);
	}

	@Override
	public void onSelectFinish(List<ImageMd> mds) {
		Bundle args = new Bundle();
		// The list goes back as JSON under OUT_DATA.
		args.putString(OUT_DATA, JsonUtil.toJson(mds));
		setResult(RESULT_OK, args);
		onFinish();
	}

	@Override
	public void onSelectOne(ImageMd md) {
		Bundle args = new Bundle();
		// Here the same OUT_DATA key holds a bare path string, not JSON, so the receiver must know
		// which form it gets.
		args.putString(OUT_DATA, md.getSdkPath());
		setResult(RESULT_OK, args);
		onFinish();
	}
}
