/*
 * Shows the seller's goods in a pull-to-refresh list that loads more pages, and sends each user
 * action either to another screen or to GoodsManagePresenter. The base ItemListFragment gets its
 * refresh frame, load-more container and list view from the getters here, and builds rows with
 * createAdapter. refresh and loadMore go to the presenter built in initData, which reports back
 * through the IGoodsManageView callbacks such as jumpToEditPic, onDeleteSuccess and
 * onSetTopSuccess. Image search goes from the camera icon to a popup, then to a gallery or camera
 * screen, then through onActivityResult to the camera search screen with an image URL. Broadcasts
 * for a published or removed item reload the list.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.ui.presenter.shop.GoodsManagePresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CameraSearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.SearchActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopPicEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.GoodsManageAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.ItemListFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.ImageSelectFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsManageView;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;
import com.dordania.android.meiliao.saler.widget.TipDialog;

import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class GoodsManageFragment extends ItemListFragment<GoodsManage> implements IGoodsManageView {
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (REQUEST_PIC) from a camera
     * shot (REQUEST_CAMERA).
     */
    private static final int REQUEST_PIC    = 1;
    private static final int REQUEST_CAMERA = 1001;
    @InjectView(id = R.id.lyt_publish)
    private LinearLayout  lytPublish;
    @InjectView(id = R.id.tv_search)
    private TextView      tvSearch;
    @InjectView(id = R.id.btn_search)
    private Button        btnSearch;
    @InjectView(id = R.id.img_camera)
    private ImageView     imgCamera;

    /**
     * Built in initView, shown by the camera icon, and closed after a choice or by the back key.
     */
    private PopPhotoSelect      photoSelect;
    private GoodsManagePresenter presenter;
    private PhotoUtil photoUtil;
    /**
     * Where the camera is told to write its photo. It is chosen before the camera starts, kept
     * across recreation through the saved state, and read when the camera result arrives.
     */
    private Uri       tempUri;

    @Override
    public int getLayoutResId() {
        return R.layout.goods_manage;
    }

    @Override
    public String getTvBarTitle() {
        return "商品管理";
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
        return (ListView) findViewById(R.id.lst_goods);
    }

    @Override
    public void initView() {
        super.initView();
        tvSearch.setHint("搜索店内商品");
        lytPublish.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        photoUtil = PhotoUtil.getInstance();
        photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
            @Override
            public void onItemClick(PopPhotoSelect.Item item) {
                switch (item) {
                    case GALLERY:
                        Bundle args = new Bundle();
                        // The empty string means nothing is preselected, and a count of 1 limits
                        // the picker to a single image.
                        args.putString(ImageSelectFragment.EXTRA_DATA, "");
                        args.putInt(ImageSelectFragment.EXTRA_COUNT, 1);
                        jumpToActForResult(ImageSelectActivity.class, args, REQUEST_PIC);
                        break;
                    case CAMERA:
                        // The URI must be stored before the camera starts, because the camera
                        // result gives back no path and onActivityResult reads this field instead.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.takePicture(tempUri), REQUEST_CAMERA);
                        break;
                    default:
                        break;
                }
                // The popup closes after any choice, including an unhandled one.
                if (photoSelect != null && photoSelect.isShowing()) {
                    photoSelect.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new GoodsManagePresenter(this);
    }

    @Override
    public void initBroadReceiver() {
        // Both receivers do the same reload, so the list shows goods published on another screen
        // and drops goods removed elsewhere.
        putBroadcastReceiver(new BroadcastReceiver() {
                                 @Override
                                 public void onReceive(Context context, Intent intent) {
                                     onARefresh();
                                 }
                             },
                HLAction.PUBLISH_GOODS_SUCCESS);

        putBroadcastReceiver(new BroadcastReceiver() {
                                 @Override
                                 public void onReceive(Context context, Intent intent) {
                                     onARefresh();
                                 }
                             },
                HLAction.REMOVE_GOODS);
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
        // Stored under the same key that onCreate reads back.
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick does nothing. Both handled cases end on the same camera
        // search screen, differing only in where the URL comes from.
        if (resultCode == RESULT_OK) {
            Bundle args = new Bundle();
            switch (requestCode) {
                case REQUEST_PIC:
                    // The gallery screen returns the chosen image as a string under OUT_DATA.
                    String url = data.getStringExtra(ImageSelectFragment.OUT_DATA);
                    args.putString(CameraSearchFragment.EXTRA_URL, url);
                    jumpToAct(CameraSearchActivity.class, args);
                    break;
                case REQUEST_CAMERA:
                    // The camera's result intent is not used here; the photo is the file at the
                    // tempUri saved before launch.
                    args.putString(CameraSearchFragment.EXTRA_URL, tempUri.toString());
                    jumpToAct(CameraSearchActivity.class, args);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onKeyBack() {
        // The first back press only closes an open photo popup, and the screen is left only when
        // no popup is showing.
        if (photoSelect != null && photoSelect.isShowing()) {
            photoSelect.dismiss();
        } else {
            super.onKeyBack();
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
    public BaseArrayAdapter<GoodsManage> createAdapter(List<GoodsManage> items) {
        DefaultImageLoadHandler handle = new DefaultImageLoadHandler(context);
        handle.setImageRounded(true, DipUtil.dip2px(context, 5.0F));

        // Row buttons report an operation together with its item. TOP and EDIT go straight to the
        // presenter by product id, while DEL asks for confirmation first.
        return new GoodsManageAdapter(context, items, new GoodsManageAdapter.OperationListener() {
            @Override
            public void onClick(GoodsManageAdapter.Op op, GoodsManage goods) {
                switch (op) {
                    case TOP:
                        presenter.setTop(context, goods.getProductId());
                        break;
                    case EDIT:
                        // Loads the product's editable details through the presenter.
                        // jumpToEditPic is the view callback that takes a GoodsEditDetail and
                        // opens the editor.
                        presenter.getGoodsEditDetail(context, goods.getProductId());
                        break;
                    case DEL:
                        deleteGoods(goods);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(GoodsManage item) {
        Bundle args = new Bundle();
        // The detail screen is opened by product id alone.
        args.putInt(GoodsDetailFragment.EXTRA_ID, item.getProductId());
        jumpToAct(GoodsDetailActivity.class, args);
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.lyt_publish:
                // Publishing a new item opens the picture editor with empty data and the add flag.
                // jumpToEditPic uses the same editor with filled data.
                args.putString(ShopPicEditFragment.EXTRA_DATA, "");
                args.putBoolean(ShopPicEditFragment.EXTRA_FROM_ADD, true);
                jumpToAct(ShopPicEditActivity.class, args);
                break;
            case R.id.tv_search:
                args.putInt(SearchFragment.EXTRA_TYPE, 1);
                jumpToAct(SearchActivity.class, args);
                break;
            case R.id.img_camera:
                // The photo-source popup is anchored to the bottom of the root layout.
                photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_search:
                args.putString(CategoryFragment.EXTRA_ITEM, "");
                args.putInt(CategoryFragment.EXTRA_TYPE, 4);
                jumpToAct(CategoryActivity.class, args);
                break;
            default:
                break;
        }
    }

    @Override
    public String getKey() {
        return null;
    }

    /**
     * Opens the same picture editor as a new publish, but adds the product id and the whole detail
     * serialized to JSON, so the editor starts from the existing values.
     */
    @Override
    public void jumpToEditPic(GoodsEditDetail goods) {
        Bundle args = new Bundle();
        args.putBoolean(ShopPicEditFragment.EXTRA_FROM_ADD, true);
        args.putInt(ShopPicEditFragment.EXTRA_ID, goods.getProductId());
        args.putString(ShopPicEditFragment.EXTRA_DATA,
                JsonUtil.toJson(goods));
        jumpToAct(ShopPicEditActivity.class, args);
    }

    @Override
    public void onDeleteSuccess() {
        // Only redraws the adapter's current rows and does not reload from the server. A
        // successful pin instead triggers a full refresh.
        notifyDataSetChanged();
    }

    @Override
    public void onSetTopSuccess() {
        onARefresh();
    }

    /**
     * Only the confirm button sends the delete request; cancel just closes the dialog. The goods
     * parameter is final so the listener can capture it.
     */
    private void deleteGoods(final GoodsManage goods) {
        new TipDialog.Builder(context).setTitle("系统提示").setMsg("确定删除此记录")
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
                        presenter.deleteGoods(context, goods.getProductId());
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
