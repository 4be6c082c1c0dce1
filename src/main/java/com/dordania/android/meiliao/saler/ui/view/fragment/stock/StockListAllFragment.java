/*
 * Shows a grid of stock items in one of three modes (ALL, RECOMMEND or COLLECT), chosen by the
 * argument passed to newInstance. initData reads the mode, shows the matching header layout and
 * builds a StockAllPresenter, which serves every refresh and load-more request from the base grid.
 * Header clicks open the category or search screens with mode-specific extras. The camera icon
 * opens a popup that starts either an image picker or a camera capture, and onActivityResult
 * forwards the chosen picture to the camera search screen. In RECOMMEND mode a category pick comes
 * back as a result, is stored in HLApplication, is announced with an UPDATE_SHOP_INFO broadcast
 * and starts a new search.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.presenter.stock.StockAllPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.SearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.PublishActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockCameraSearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.StockAllAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemGridFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.SearchFragment;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class StockListAllFragment extends ItemGridFragment<StockAll> {

    /**
     * Argument key for the list mode. newInstance writes it and initData reads it back without a
     * default, so the fragment is expected to be built through newInstance.
     */
    public static final String EXTRA_TYPE = "stockListAllFragment.type";
    /**
     * Request codes that onActivityResult switches on to tell the category, gallery and camera
     * results apart, so all three must stay distinct.
     */
    private static final int REQUEST_PIC = 2;
    private static final int REQUEST_CATEGORY = 1;
    private static final int REQUEST_CAMERA = 1001;

    @InjectView(id = R.id.btn_search)
    private Button btnSearch;
    @InjectView(id = R.id.tv_search)
    private TextView tvSearch;
    @InjectView(id = R.id.img_camera)
    private ImageView imgCamera;
    @InjectView(id = R.id.btn_search_1)
    private Button btnSearch1;
    @InjectView(id = R.id.tv_search_1)
    private TextView tvSearch1;
    @InjectView(id = R.id.include_1)
    private LinearLayout lytIn1;
    @InjectView(id = R.id.include_2)
    private LinearLayout lytIn2;
    @InjectView(id = R.id.lyt_publish)
    private RelativeLayout lytPublish;

    /**
     * Where the camera writes its picture. It is set just before the camera starts, read in
     * onActivityResult, and carried across recreation through the saved state bundle.
     */
    private Uri tempUri;
    private StockAllPresenter presenter;
    private PhotoUtil photoUtil;
    private PopPhotoSelect photoSelect;
    /**
     * Starts as ALL but is replaced by the argument in initData; onClick branches on it to pick
     * the category and search extras.
     */
    private String type = StockMainFragment.ALL;

    public static StockListAllFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        StockListAllFragment fragment = new StockListAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.stock_list_all;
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
        return (GridViewWithHeaderAndFooter) findViewById(R.id.gv_stock);
    }

    @Override
    protected void onKeyBack() {
        // Back first closes the photo popup if it is open and consumes the key; only when the
        // popup is closed does the default back handling run.
        if(photoSelect != null && photoSelect.isShowing()){
            photoSelect.dismiss();
            return;
        }
        super.onKeyBack();
    }

    @Override
    public void initView() {
        super.initView();
        tvSearch.setText("搜索采购");
        lytPublish.setOnClickListener(this);
        btnSearch1.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        photoUtil = PhotoUtil.getInstance();
        // The popup's choice decides how a picture is obtained: GALLERY opens the image picker for
        // a single image with REQUEST_PIC, and CAMERA starts a capture with REQUEST_CAMERA.
        photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
            @Override
            public void onItemClick(PopPhotoSelect.Item item) {

                switch(item){
                    case GALLERY:
                        Bundle bundle = new Bundle();
                        bundle.putString(ImageSelectFragment.EXTRA_DATA, "");
                        bundle.putInt(ImageSelectFragment.EXTRA_COUNT, 1);
                        jumpToActForResult(ImageSelectActivity.class, bundle, REQUEST_PIC);
                        break;
                    case CAMERA:
                        // The temporary URI is stored in the field before the camera starts,
                        // because the REQUEST_CAMERA branch of onActivityResult builds its search
                        // from tempUri rather than from the returned intent.
                        tempUri = photoUtil.getTempUri();
                        Intent intent = photoUtil.takePicture(tempUri);
                        jumpToActForResult(intent, REQUEST_CAMERA);
                        break;
                }
                // The popup is closed after either choice, so returning from the picker or the
                // camera does not show it again.
                if(photoSelect != null && photoSelect.isShowing()){
                    photoSelect.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {
        type = getArguments().getString(EXTRA_TYPE);
        // RECOMMEND shows the second header with the current category name on a white background;
        // every other mode, ALL and COLLECT, shows the first header instead.
        switch (type){
            case StockMainFragment.RECOMMEND:
                tvSearch1.setBackgroundColor(getResources().getColor(R.color.white));
                tvSearch1.setText("在“ " + HLApplication.categoryName() + " ”有以下结果");
                lytIn1.setVisibility(View.GONE);
                lytIn2.setVisibility(View.VISIBLE);
                break;
            default:
                lytIn2.setVisibility(View.GONE);
                lytIn1.setVisibility(View.VISIBLE);
                break;

        }
        // The presenter is created only here, and refresh and loadMore dereference it, so those
        // calls depend on initData having run first.
        presenter = new StockAllPresenter(this, getArguments().getString(EXTRA_TYPE));
    }

    @Override
    public void initBroadReceiver() {
        // Keeps the RECOMMEND header text in step with the stored category name whenever
        // UPDATE_SHOP_INFO is broadcast, including the broadcast this fragment sends after a
        // category pick.
        putBroadcastReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                tvSearch1.setText("在“ " + HLApplication.categoryName() + " ”有以下结果");
            }

        }, HLAction.UPDATE_SHOP_INFO);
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
        // A cancelled or failed result is ignored, so data and tempUri are only read after a
        // successful return.
        if(resultCode != activity.RESULT_OK){
            return;
        }
        Bundle bundle = new Bundle();
        switch (requestCode) {
            case REQUEST_CATEGORY:
                // Only the RECOMMEND search button starts a REQUEST_CATEGORY activity. Its JSON
                // list is parsed into CategoryItems and stored app-wide, then the header is
                // updated, other screens are told through the broadcast, and the grid reloads with
                // the new categories.
                String items = data.getStringExtra(CategoryFragment.EXTRA_OUT);
                HLApplication.setCategoryItems(JsonUtil.fromJsonList(items, CategoryItem.class));
                tvSearch1.setText("在“ " + HLApplication.categoryName() + " ”有以下结果");
                context.sendBroadcast(HLIntent.updateShopInfo());
                onARefresh();//重新搜索
                break;
            case REQUEST_PIC:
                // The picker returns the chosen image under OUT_DATA, which is passed on as the
                // URL for the camera search.
                bundle.putString(StockCameraSearchFragment.EXTRA_URL, data.getStringExtra(ImageSelectFragment.OUT_DATA));
                bundle.putString(StockCameraSearchFragment.EXTRA_CATEGORY, "");
                jumpToAct(StockCameraSearchActivity.class, bundle);
                break;
            case REQUEST_CAMERA:
                // Uses the URI saved when the camera started, which the state restore in onCreate
                // keeps valid after the screen is recreated.
                bundle.putString(StockCameraSearchFragment.EXTRA_URL, tempUri.toString());
                bundle.putString(StockCameraSearchFragment.EXTRA_CATEGORY, "");
                jumpToAct(StockCameraSearchActivity.class, bundle);
                break;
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
        Bundle bundle = new Bundle();
        // Opens the detail screen keyed by the item's require id.
        bundle.putInt(StockDetailFragment.EXTRA_ID, item.getRequireId());
        jumpToAct(StockDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        // One bundle is shared by all branches; the publish branch ignores it and passes null.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lyt_publish:
                jumpToAct(PublishActivity.class, null);
                break;
            case R.id.btn_search_1:
            case R.id.btn_search:
                // ALL and COLLECT open the category screen without waiting for a result and differ
                // only in EXTRA_SEARCH_TYPE, 0 versus 1. RECOMMEND sends the current category
                // items as JSON and waits for REQUEST_CATEGORY so it can apply the new selection.
                switch (type){
                    case StockMainFragment.ALL:
                        bundle.putString(CategoryFragment.EXTRA_ITEM, "");
                        bundle.putInt(CategoryFragment.EXTRA_TYPE, 3);
                        bundle.putInt(CategoryFragment.EXTRA_SEARCH_TYPE, 0);
                        jumpToAct(CategoryActivity.class, bundle);
                        break;
                    case StockMainFragment.RECOMMEND:
                        bundle.putString(CategoryFragment.EXTRA_ITEM, JsonUtil.toJson(HLApplication.categoryItems()));
                        bundle.putInt(CategoryFragment.EXTRA_TYPE, 2);
                        jumpToActForResult(CategoryActivity.class, bundle, REQUEST_CATEGORY);
                        break;
                    case StockMainFragment.COLLECT:
                        bundle.putString(CategoryFragment.EXTRA_ITEM, "");
                        bundle.putInt(CategoryFragment.EXTRA_TYPE, 3);
                        bundle.putInt(CategoryFragment.EXTRA_SEARCH_TYPE, 1);
                        jumpToAct(CategoryActivity.class, bundle);
                        break;
                }
                break;
            case R.id.tv_search:
                // EXTRA_SEARCH_TYPE is set for ALL (0) and COLLECT (1); in RECOMMEND mode the
                // bundle carries only EXTRA_TYPE.
                bundle.putInt(SearchFragment.EXTRA_TYPE, 0);
                switch (type) {
                    case StockMainFragment.ALL:
                        bundle.putInt(SearchFragment.EXTRA_SEARCH_TYPE, 0);
                        break;
                    case StockMainFragment.RECOMMEND:
                        break;
                    case StockMainFragment.COLLECT:
                        bundle.putInt(SearchFragment.EXTRA_SEARCH_TYPE, 1);
                        break;
                }
                jumpToAct(SearchActivity.class, bundle);
                break;
            case R.id.img_camera:
                // Shows the photo popup pinned to the bottom of the root layout; its listener then
                // takes over.
                photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
                break;
        }
    }
}
