/*
 * Shows a paged grid of goods that match a search image, with an optional category filter. The
 * search image comes from the camera or from a single gallery pick, offered in a bottom popup that
 * onAction opens. onActivityResult routes each returned image or category to the presenter as
 * keyword or category and then calls onARefresh. Paging goes through refresh and loadMore, which
 * delegate to the presenter. In the other direction, the presenter drives the view through
 * setKeyWord, setCategoryName and jumpToCategory. A REMOVE_GOODS broadcast also calls onARefresh.
 * tempUri holds the camera output location across activity recreation so that the camera result
 * can still be found.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.presenter.shop.GoodsResultPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.GoodsAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemGridFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.ImageSelectFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsResultView;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class CameraSearchFragment extends ItemGridFragment<GoodsManage> implements IGoodsResultView {

    /**
     * Argument key for the string passed to the presenter when it is created.
     */
    public static final String EXTRA_URL = "searchFragment.type";

    /**
     * Result extra that the category screen uses to return the chosen category as JSON.
     */
    public static final String EXTRA_CATEGORY = "searchFragment.category";

    public static CameraSearchFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);

        CameraSearchFragment fragment = new CameraSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(id = R.id.tv_category)
    private TextView tvCategory;
    @InjectView(id = R.id.img_search)
    private CubeImageView imgSearch;
    @InjectView(id = R.id.btn_filter)
    private Button btnFilter;

    /**
     * The three request codes are all different, so onActivityResult can tell which screen is
     * returning.
     */
    private static final int REQUEST_PIC = 1;
    private static final int REQUEST_CATEGORY = 2;
    private static final int REQUEST_CAMERA = 1001;

    private PhotoUtil photoUtil;
    private PopPhotoSelect photoSelect;
    /**
     * Location the camera is told to write to, read again when REQUEST_CAMERA returns.
     */
    private Uri tempUri;
    /**
     * Created in initData; every presenter call in this class assumes initData has already run.
     */
    private GoodsResultPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.goods_camera_search;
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
    public BaseArrayAdapter<GoodsManage> createAdapter(List<GoodsManage> items) {
        return new GoodsAdapter(context, items);
    }

    @Override
    public void onItemClick(GoodsManage item) {
        Bundle args = new Bundle();
        // The detail screen receives only the product id and none of the other item data.
        args.putInt(GoodsDetailFragment.EXTRA_ID, item.getProductId());
        jumpToAct(GoodsDetailActivity.class, args);
    }

    @Override
    public void initView() {
        super.initView();
        btnFilter.setOnClickListener(this);
        imgSearch.setScaleType(ImageView.ScaleType.FIT_XY);

        photoUtil = PhotoUtil.getInstance();
        photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
            @Override
            public void onItemClick(PopPhotoSelect.Item item) {
                switch (item) {
                    case CAMERA:
                        // A new temp location is taken for each photo and must be stored before
                        // the camera starts, because the result carries only the request code.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.takePicture(tempUri), REQUEST_CAMERA);
                        break;

                    case GALLERY:
                        Bundle args = new Bundle();
                        args.putString(ImageSelectFragment.EXTRA_DATA, "");
                        // Asks the image picker for a count of one image.
                        args.putInt(ImageSelectFragment.EXTRA_COUNT, 1);
                        jumpToActForResult(ImageSelectActivity.class, args, REQUEST_PIC);
                        break;
                }

                // The popup closes after either choice; the null and isShowing checks skip dismiss
                // when it is already hidden.
                if (photoSelect != null && photoSelect.isShowing()) {
                    photoSelect.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The argument string is handed to the presenter once, at creation, and is not read again.
        presenter = new GoodsResultPresenter(this, getArguments().getString(EXTRA_URL));
    }

    @Override
    protected void onAction() {
        photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The outer instance is named explicitly because the receiver's own context
                // parameter would otherwise shadow the fragment's context.
                CameraSearchFragment.this.onARefresh();
            }
        }, HLAction.REMOVE_GOODS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets tempUri back, so the camera's result still finds its picture.
        if (savedInstanceState != null) tempUri = savedInstanceState.getParcelable("tempUri");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current keyword and category stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    String url = data.getStringExtra(ImageSelectFragment.OUT_DATA);
                    presenter.setKeyWord(url);
                    onARefresh();
                    break;
                case REQUEST_CAMERA:
                    // The keyword for a camera search is the temp location's string form, the same
                    // file the camera was told to write.
                    presenter.setKeyWord(tempUri.toString());
                    onARefresh();
                    break;
                case REQUEST_CATEGORY:
                    String jsonCategory = data.getStringExtra(EXTRA_CATEGORY);
                    // The category stays as the JSON string the category screen returned and is
                    // handed to the presenter as is.
                    presenter.setCategoryItem(jsonCategory);
                    onARefresh();
                    break;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                presenter.jumpToSearch();
                break;
        }
    }

    /**
     * No empty-state view is shown for an empty result list.
     */
    @Override
    public void showEmpty(boolean show) {
    }

    @Override
    public void setKeyWord(String keyWord) {
        // The keyword is an image location, so it is shown as a picture rather than as text.
        imgSearch.loadImage(ImageLoaderFactory.create(context), keyWord, 32);
    }

    @Override
    public void setCategoryName(String categoryName) {
        // For a category named "鞋", the label reads "在“ 鞋 ”类别下有以下结果".
        tvCategory.setText("在“ " + categoryName + " ”类别下有以下结果");
    }

    @Override
    public void jumpToCategory(CategoryItem item) {
        Bundle args = new Bundle();
        // A null item is passed as an empty string instead of JSON.
        args.putString(CategoryFragment.EXTRA_ITEM, item == null ? "" : JsonUtil.toJson(item));
        args.putInt(CategoryFragment.EXTRA_TYPE, 5);
        jumpToActForResult(CategoryActivity.class, args, REQUEST_CATEGORY);
    }

}
