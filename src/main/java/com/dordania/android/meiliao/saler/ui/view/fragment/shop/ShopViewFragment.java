/*
 * Shows a shop's home page: a paged grid of its goods under a header with banner, logo, shop name,
 * main category and search controls. ShopViewPresenter, built from the shop id argument, drives
 * loading through refresh and loadMore and fills the header via setShopInfo. The header's camera
 * icon opens a photo picker, and the gallery or camera result is forwarded as an image URL to the
 * camera search screen. The bar's right action opens a share popup. When the screen was opened
 * from a push, leaving it starts MainActivity instead of using the normal back handling.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.ui.presenter.shop.ShopViewPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CameraSearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.SearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopInfoActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.GoodsAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemGridFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.ImageSelectFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopView;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;
import com.dordania.android.meiliao.saler.widget.PopShare;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 商家店铺首页
 */
public class ShopViewFragment extends ItemGridFragment<GoodsManage> implements IShopView {

    public static final String EXTRA_ID = "shopViewFragment.id";

    public static final String FROM_PUSH = "shopViewFragment.from_push";
    /**
     * Request codes for the two photo sources; onActivityResult tells them apart by these values,
     * so they must stay different.
     */
    private static final int REQUEST_PIC = 1;
    private static final int REQUEST_CAMERA = 1001;
    @InjectView(id = R.id.btn_call)
    private Button btnCall;

    @InjectView(id = R.id.btn_map)
    private Button btnMap;

    @InjectView(id = R.id.btn_message)
    private Button btnMessage;

    @InjectView(id = R.id.btn_collect)
    private Button btnCollect;

    /**
     * Assigned only in getGridView; initView adds the header to it, so getGridView must have run
     * before that.
     */
    private GridViewWithHeaderAndFooter gvGoods;

    private SimpleDraweeView imgShopHead;
    private SimpleDraweeView imgHead;
    private Button btnSearch;
    private TextView tvSearch;
    private ImageView imgCamera;
    private TextView tvMain;
    private TextView tvShopName;
    private TextView tvMore;
    private ShopViewPresenter presenter;

    private PopPhotoSelect photoSelect;
    private PopShare popShare;
    private PhotoUtil photoUtil;

    /**
     * Output location for a camera picture. It is kept between launching the camera and
     * onActivityResult, and saved across recreation in onSaveInstanceState.
     */
    private Uri tempUri;

    /**
     * The shop id and the push flag travel as arguments; initData, onClick, onBack and onKeyBack
     * read them later.
     */
    public static ShopViewFragment newInstance(Integer shopId, boolean fromPush) {
        Bundle data = new Bundle();
        data.putInt(EXTRA_ID, shopId);
        data.putBoolean(FROM_PUSH, fromPush);
        ShopViewFragment fragment = new ShopViewFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shop_view;
    }

    @Override
    protected int getImgRightResId() {
        return R.mipmap.ic_share;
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
        gvGoods = (GridViewWithHeaderAndFooter) findViewById(R.id.gv_goods);
        return gvGoods;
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
    public BaseArrayAdapter<GoodsManage> createAdapter
            (List<GoodsManage> items) {
        return new GoodsAdapter
                (context, items);
    }

    @Override
    public void onItemClick(GoodsManage item) {
        Bundle data = new Bundle();
        // The detail screen receives only the product id.
        data.putInt(GoodsDetailFragment.EXTRA_ID, item.getProductId());
        jumpToAct(GoodsDetailActivity.class, data);
    }

    @Override
    public void initView() {
        super.initView();
        btnCall.setOnClickListener(this);
        btnMap.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnCollect.setOnClickListener(this);

        // Until showEmpty(false) is called, the bar title stays hidden and the share action is
        // disabled, so nothing can be shared before shop data is shown.
        showEmpty(true);
        View header = activity.getLayoutInflater().inflate(R.layout.shop_header, null);
        LinearLayout lytShadow = (LinearLayout) header.findViewById(R.id.lyt_shadow);

        tvMain = (TextView) header.findViewById(R.id.tv_main);
        tvShopName = (TextView) header.findViewById(R.id.tv_name);
        tvMore = (TextView) header.findViewById(R.id.tv_more);


        imgShopHead = (SimpleDraweeView) header.findViewById(R.id.img_shop_head);
        imgHead = (SimpleDraweeView) header.findViewById(R.id.img_head);
        btnSearch = (Button) header.findViewById(R.id.btn_search);
        tvSearch = (TextView) header.findViewById(R.id.tv_search);
        imgCamera = (ImageView) header.findViewById(R.id.img_camera);

        // The banner spans the screen at a 14:5 ratio; for a 1080-pixel-wide screen, 1080 * 5 / 14
        // = 385 in integer arithmetic.
        imgShopHead.getLayoutParams().width = screenWidth;
        int bannerHeight = screenWidth * 5 / 14;
        imgShopHead.getLayoutParams().height = bannerHeight;

        FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) lytShadow.getLayoutParams();
        // The shadow starts 32dp above the banner's bottom edge and the content block (rootParams)
        // 40dp above it, so both overlap the banner. At 3 pixels per dp and a 385-pixel banner,
        // the shadow's top margin is 385 - 96 = 289.
        shadowParams.setMargins(0, bannerHeight - DipUtil.dip2px(context, 32), 0, 0);
        tvSearch.setHint("搜索店内商品");

        LinearLayout lytRoot = (LinearLayout) header.findViewById(R.id.lyt_root);
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) lytRoot.getLayoutParams();
        rootParams.setMargins(0, bannerHeight - DipUtil.dip2px(context, 40), 0, 0);
        lytRoot.setLayoutParams(rootParams);

        gvGoods.addHeaderView(header);

        btnSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        imgCamera.setOnClickListener(this);

        tvMore.setOnClickListener(this);
        photoUtil = PhotoUtil.getInstance();
        photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
            @Override
            public void onItemClick(PopPhotoSelect.Item item) {
                switch (item) {
                    case GALLERY:
                        Bundle data = new Bundle();
                        data.putString(ImageSelectFragment.EXTRA_DATA, "");
                        // The gallery picker is asked for one image with no preselection.
                        data.putInt(ImageSelectFragment.EXTRA_COUNT, 1);
                        jumpToActForResult(ImageSelectActivity.class, data, REQUEST_PIC);
                        break;
                    case CAMERA:
                        // The new URI is stored in the field before the camera starts, because the
                        // result handler reads the picture location from it rather than from the
                        // returned Intent.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.takePicture(tempUri), REQUEST_CAMERA);
                        break;
                }
                // Whichever source was picked, the popup is closed after launching it.
                if (photoSelect != null && photoSelect.isShowing()) {
                    photoSelect.dismiss();
                }
            }
        });
        popShare = new PopShare(context, new PopShare.OnShareListener() {
            @Override
            public void onShare(PopShare.SharePlat plat) {
                // The chosen platform's name is passed to the presenter, then the share popup
                // closes.
                presenter.onShare(plat.getName());
                popShare.dismiss();
            }
        });
    }

    @Override
    protected void onAction() {
        popShare.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onKeyBack() {
        // Back first closes an open share popup, then an open photo popup, and leaves the screen
        // only when neither is showing.
        if (popShare != null && popShare.isShowing()) {
            popShare.dismiss();
        } else if (photoSelect != null && photoSelect.isShowing()) {
            photoSelect.dismiss();
        } else {
            // Opened from a push, the screen closes and starts MainActivity; otherwise the base
            // back handling runs.
            if (getArguments().getBoolean(FROM_PUSH, false)) {
                onFinish();
                jumpToAct(MainActivity.class, null);
            } else {
                super.onKeyBack();
            }
        }
    }

    @Override
    protected void onBack() {
        // The bar's back button follows the same push rule but does not check the popups.
        if (getArguments().getBoolean(FROM_PUSH, false)) {
            onFinish();
            jumpToAct(MainActivity.class, null);
        } else {
            super.onBack();
        }
    }

    @Override
    public void initData() {
        // A missing shop id is passed to the presenter as 0.
        presenter = new ShopViewPresenter(context, this,
                getArguments().getInt(EXTRA_ID, 0));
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
        // Cancelled or failed picks are ignored. Both branches open camera search with an empty
        // category: the gallery branch passes the URL string returned by the image picker, and the
        // camera branch passes the string form of tempUri.
        if (resultCode == RESULT_OK) {
            Bundle args;
            switch (requestCode) {
                case REQUEST_PIC:
                    args = new Bundle();
                    args.putString(CameraSearchFragment.EXTRA_CATEGORY, "");
                    args.putString(CameraSearchFragment.EXTRA_URL, data.getStringExtra(ImageSelectFragment.OUT_DATA));
                    jumpToAct(CameraSearchActivity.class, args);
                    break;
                case REQUEST_CAMERA:
                    args = new Bundle();
                    args.putString(CameraSearchFragment.EXTRA_CATEGORY, "");
                    args.putString(CameraSearchFragment.EXTRA_URL, tempUri.toString());
                    jumpToAct(CameraSearchActivity.class, args);
                    break;
            }
        }
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When REMOVE_GOODS is broadcast, the grid reloads.
                onARefresh();
            }
        }, HLAction.REMOVE_GOODS);
    }

    @Override
    public void onClick(View v) {

        // One Bundle is shared by all branches, and each branch fills only the keys its target
        // screen reads. Category search is opened with type 4 and text search with type 1.
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.btn_search:
                data.putString(CategoryFragment.EXTRA_ITEM, "");
                data.putInt(CategoryFragment.EXTRA_TYPE, 4);
                jumpToAct(CategoryActivity.class, data);
                break;
            case R.id.img_camera:
                photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_search:
                data.putInt(SearchFragment.EXTRA_TYPE, 1);
                jumpToAct(SearchActivity.class, data);
                break;

            case R.id.tv_more:
                // The shop-info screen gets the same shop id this screen was opened with, or 0 if
                // none was given.
                data.putInt(ShopInfoFragment.EXTRA_ID, getArguments().getInt(EXTRA_ID, 0));
                jumpToAct(ShopInfoActivity.class, data);
                break;
        }
    }

    @Override
    public void showEmpty(boolean show) {
        if (show) {
            tvBarTitle.setVisibility(View.GONE);
            lytAction.setEnabled(false);
        } else {
            lytAction.setEnabled(true);
            tvBarTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailure() {
        // A failed load starts a new refresh through onARefresh.
        onARefresh();
    }

    @Override
    public void setShopInfo(ShopInfo info) {
        tvMain.setText("主营：" + info.getCategoryName());
        tvShopName.setText(info.getShopTitle());
        setTvBarTitle(info.getShopTitle());
        imgHead.setImageURI(Uri.parse
                (TextUtils.isEmpty(info.getShopPic()) ?
                        "res://" + HLConstant.APP_NAME + "/" + R.mipmap.icon_logo :
                        info.getShopPic()));
        imgShopHead.setImageURI(Uri.parse
                (TextUtils.isEmpty(info.getBanner()) ?
                        "" : info.getBanner()));
        // Any positive collect value counts as collected.
        boolean isCollect = info.getIsCollect() > 0;
        setCollect(isCollect);
    }

    @Override
    public void setCollect(boolean isSelect) {
    }

    @Override
    public void jumpToChat() {
    }

    @Override
    public void jumpToMap(double latitude, double longitude) {
    }

    @Override
    public void jumpToCall(String tel) {
    }
}
