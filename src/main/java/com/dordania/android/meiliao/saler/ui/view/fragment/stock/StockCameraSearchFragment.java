/*
 * Shows the products found by an image search in a grid, with pull-to-refresh and load-more paging
 * taken from ItemGridFragment and delegated to a StockCameraResultPresenter that gets this
 * fragment as its view. The user picks a search photo through a popup, either from the gallery or
 * the camera. The chosen image location becomes the presenter's keyword, then onARefresh reloads
 * the grid. A category filter comes back from CategoryActivity the same way. tempUri is the state
 * shared between launching the camera and reading its result, so it is saved across recreation.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockCamera;
import com.dordania.android.meiliao.saler.ui.presenter.stock.StockCameraResultPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.StockCameraAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemGridFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockCameraResultView;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 商品图片搜索结果列表
 */
public class StockCameraSearchFragment extends ItemGridFragment<StockCamera>
    implements IStockCameraResultView {

  /**
   * Argument keys written by newInstance and read in initData; the category travels as JSON text,
   * not as an object.
   */
  public static final String EXTRA_URL = "stockCameraSearchFragment.url";
  public static final String EXTRA_CATEGORY = "stockCameraSearchFragment.category";

  /**
   * These codes tell onActivityResult which of the three flows returned, so they must stay
   * distinct.
   */
  private static final int REQUEST_PIC = 1;
  private static final int REQUEST_CAMERA = 1001;
  private static final int REQUEST_CATEGORY = 2;

  @InjectView(id = R.id.btn_filter) private Button btnFilter;
  @InjectView(id = R.id.tv_category) private TextView tvCategory;
  @InjectView(id = R.id.img_search) private CubeImageView imgSearch;

  private PopPhotoSelect photoSelect;
  private PhotoUtil photoUtil;
  /**
   * Set just before the camera starts and read back when it returns, because the camera result is
   * looked up here rather than in the returned Intent.
   */
  private Uri tempUri;

  private StockCameraResultPresenter presenter;

  /**
   * Use this factory instead of the constructor, since initData reads both arguments and would
   * fail without them.
   */
  public static StockCameraSearchFragment newInstance(String url, String jsonCategory) {
    Bundle args = new Bundle();
    args.putString(EXTRA_URL, url);
    args.putString(EXTRA_CATEGORY, jsonCategory);
    StockCameraSearchFragment fragment = new StockCameraSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutResId() {
    return R.layout.stock_camera_search;
  }

  @Override public PtrFrameLayout getPtrLayout() {
    return (PtrFrameLayout) findViewById(R.id.ptr_frame);
  }

  @Override public LoadMoreGridViewContainer getLoadMoreContainer() {
    return (LoadMoreGridViewContainer) findViewById(R.id.lm_container);
  }

  @Override public GridViewWithHeaderAndFooter getGridView() {
    return (GridViewWithHeaderAndFooter) findViewById(R.id.gv_stocks);
  }

  @Override public BaseArrayAdapter<StockCamera> createAdapter(List<StockCamera> items) {
    return new StockCameraAdapter(context, items);
  }

  /**
   * Opens the detail screen by the item's require id, not by its list position.
   */
  @Override public void onItemClick(StockCamera item) {
    Bundle args = new Bundle();
    args.putInt(StockDetailFragment.EXTRA_ID, item.getRequireId());
    jumpToAct(StockDetailActivity.class, args);
  }

  /**
   * Builds the photo popup once here; onAction, onBack and onKeyBack all expect photoSelect to
   * exist after this runs.
   */
  @Override public void initView() {
    super.initView();

    btnFilter.setOnClickListener(this);

    imgSearch.setScaleType(ImageView.ScaleType.FIT_XY);
    photoUtil = PhotoUtil.getInstance();
    photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
      @Override public void onItemClick(PopPhotoSelect.Item item) {
        switch (item) {
          case GALLERY:
            Bundle args = new Bundle();
            args.putString(ImageSelectFragment.EXTRA_DATA, "");
            // A count of 1 limits the gallery picker to a single search image.
            args.putInt(ImageSelectFragment.EXTRA_COUNT, 1);
            jumpToActForResult(ImageSelectActivity.class, args, REQUEST_PIC);
            break;
          case CAMERA:
            // A fresh temp URI is made for each capture, replacing the previous one.
            tempUri = photoUtil.getTempUri();
            jumpToActForResult(photoUtil.takePicture(tempUri), REQUEST_CAMERA);
            break;
        }
        // Runs after either choice, so the popup closes once the next screen is launched.
        if (photoSelect != null && photoSelect.isShowing()) {
          photoSelect.dismiss();
        }
      }
    });
  }

  @Override public void initData() {
    // Arguments must come from newInstance. A category passed in filters the first search.
    presenter = new StockCameraResultPresenter(this,
            getArguments().getString(EXTRA_URL), HLConstant._ID);
    if (TextUtils.isNotEmpty(getArguments().getString(EXTRA_CATEGORY))) {
      presenter.setCategoryItem(getArguments().getString(EXTRA_CATEGORY));
    }
  }

  /**
   * Back first closes an open photo popup and only leaves the screen when no popup is showing.
   */
  @Override protected void onBack() {
    if (photoSelect != null && photoSelect.isShowing()) {
      photoSelect.dismiss();
    } else {
      super.onBack();
    }
  }

  @Override protected void onKeyBack() {
    if (photoSelect != null && photoSelect.isShowing()) {
      photoSelect.dismiss();
    } else {
      super.onKeyBack();
    }
  }

  /**
   * The toolbar action shows the photo choice popup along the bottom of the root layout.
   */
  @Override protected void onAction() {
    photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated screen gets tempUri back, so the camera's result still finds its picture.
    if (savedInstanceState != null) tempUri = savedInstanceState.getParcelable("tempUri");
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("tempUri", tempUri);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled results are dropped, so the current keyword and category stay as they were.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_PIC:
          // The gallery returns the picked image location as a string, which becomes the search
          // keyword.
          String url = data.getStringExtra(ImageSelectFragment.OUT_DATA);
          presenter.setKeyWord(url);
          onARefresh();
          break;
        case REQUEST_CAMERA:
          // The camera result uses the stored tempUri instead of the returned data, so tempUri
          // must still be set here.
          presenter.setKeyWord(tempUri.toString());
          onARefresh();
          break;
        case REQUEST_CATEGORY:
          // The category comes back as JSON and replaces the presenter's filter before the reload.
          String jsonCategory = data.getStringExtra(StockResultFragment.EXTRA_CATEGORY);
          presenter.setCategoryItem(jsonCategory);
          onARefresh();
          break;
      }
    }
  }

  /**
   * The base grid calls refresh and loadMore; paging state lives in the presenter.
   */
  @Override public void refresh() {
    presenter.refresh();
  }

  @Override public void loadMore() {
    presenter.loadMore();
  }

  /**
   * The presenter decides which current category to pass back through jumpToCategory.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.btn_filter) {
      presenter.jumpToCategory();
    }
  }

  @Override public void showEmpty(boolean show) {

  }

  /**
   * The keyword is an image location, so the header shows the search image itself.
   */
  @Override public void setKeyWord(String keyWord) {
    imgSearch.setScaleType(ImageView.ScaleType.FIT_XY);
    imgSearch.loadImage(ImageLoaderFactory.create(context), keyWord, 32);
  }

  /**
   * The text reads that the results below are under the named category.
   */
  @Override public void setCategoryName(String categoryName) {
    tvCategory.setText("在“ " + categoryName + " ”类别下有以下结果");
  }

  @Override public void jumpToCategory(CategoryItem item) {
    Bundle args = new Bundle();
    // With no current category, an empty string is sent instead of JSON.
    args.putString(CategoryFragment.EXTRA_ITEM, item == null ? "" : JsonUtil.toJson(item));
    args.putInt(CategoryFragment.EXTRA_TYPE, 0);
    jumpToActForResult(CategoryActivity.class, args, REQUEST_CATEGORY);
  }

  @Override public void jumpToSearch(CategoryItem item) {

  }
}
