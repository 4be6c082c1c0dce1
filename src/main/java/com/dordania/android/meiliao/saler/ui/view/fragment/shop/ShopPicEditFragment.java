/*
 * Lets the seller build a grid of pictures, either for a new goods listing or for the shop's
 * display photos, depending on the EXTRA_FROM_ADD argument. A ShopPicEditPresenter, built in
 * initData from EXTRA_DATA and EXTRA_ID, holds the image list and drives the screen through the
 * IShopPicView callbacks: setList installs the grid adapter, and the jump methods open the
 * category, browser or picker screens. Tapping the grid's add cell opens a gallery/camera popup.
 * The chosen pictures come back in onActivityResult, go to the presenter, and the adapter is then
 * refreshed. Broadcasts close the screen after goods are published and drop a picture that was
 * removed elsewhere.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.shop.ShopPicEditPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.PictureExampleActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.ImageSelectFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopPicView;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.util.List;

/**
 * Function: 编辑店铺图片
 *
 */
public class ShopPicEditFragment extends BaseFragment implements IShopPicView {
    /**
     * These argument keys are also used by ShopMainFragment when it opens this screen to add
     * goods.
     */
    public static final String EXTRA_DATA = "shopPicEditFragment.data";
    public static final String EXTRA_FROM_ADD = "shopPicEditFragment.goods_add";
    public static final String EXTRA_ID = "shopPicEditFragment.goods_id";
    /**
     * The two request codes must differ, because onActivityResult uses them to tell a gallery
     * result from a camera result.
     */
    private static final int REQUEST_PIC = 1;//相册
    private static final int REQUEST_CAMERA = 1001;//相机
    @InjectView(id = R.id.tv_tip)
    private TextView tvTip;
    @InjectView(id = R.id.gv_pic)
    private GridView gvPic;
    @InjectView(id = R.id.btn_example)
    private Button btnExample;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;
    private ImageLoader imageLoader;
    private ShopPicEditPresenter presenter;
    private Adapter adapter;
    private PopPhotoSelect photoSelect;
    private PhotoUtil photoUtil;
    /**
     * File location handed to the camera; it is read back when REQUEST_CAMERA returns and is kept
     * across recreation through the saved state.
     */
    private Uri tempUri;
    private boolean fromAdd = false;

    /**
     * goodsId must not be null, because putInt unboxes it.
     */
    public static ShopPicEditFragment newInstance(String data, boolean goodsAdd, Integer goodsId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DATA, data);
        args.putBoolean(EXTRA_FROM_ADD, goodsAdd);
        args.putInt(EXTRA_ID, goodsId);
        ShopPicEditFragment fragment = new ShopPicEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shop_pic_edit;
    }

    @Override
    public String getTvBarTitle() {
        // The title follows the add flag and falls back to the shop-picture title when the flag is
        // absent.
        return getArguments().getBoolean(EXTRA_FROM_ADD, false) ? "添加商品" : "图片展示";
    }

    @Override
    public void initView() {
        btnExample.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(context);
        // All grid thumbnails are loaded through this handler, rounded to 5dp.
        handler.setImageRounded(true, DipUtil.dip2px(context, 5));
        imageLoader = ImageLoaderFactory.create(context, handler);

        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageMd md = adapter.getItem(position);

                // The add cell is recognised by an sdkPath equal to the ImageMd.ADD marker; any
                // other cell opens the image browser at its position.
                if (TextUtils.isNotEmpty(md.getSdkPath()) && md.getSdkPath().equals(ImageMd.ADD)) {
                    photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
                } else {
                    presenter.jumpToImgBrowser(position);
                }
            }
        });

        // fromAdd is kept in a field because onClick uses it to choose between going on to
        // categories and uploading the shop pictures.
        fromAdd = getArguments().getBoolean(EXTRA_FROM_ADD, false);

        if (fromAdd) {
            tvTip.setText("优质的照片能够更加吸引采购者");
            btnCommit.setText("下一步");
        } else {
            tvTip.setText("真实的工厂或门店照片可以增加商铺的可信度");
            btnCommit.setText("提交");
        }

        photoUtil = PhotoUtil.getInstance();
        photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
            @Override
            public void onItemClick(PopPhotoSelect.Item item) {
                switch (item) {
                    case GALLERY:
                        presenter.jumpToImgSelect();
                        break;
                    case CAMERA:
                        // Each camera launch gets a new temp URI, and it must be stored before the
                        // intent starts, because the REQUEST_CAMERA result reads this field and
                        // not the returned intent.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.takePicture(tempUri),
                                REQUEST_CAMERA);
                        break;
                }

                // The popup is closed after either choice.
                if (photoSelect != null && photoSelect.isShowing()) {
                    photoSelect.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {
        String data = getArguments().getString(EXTRA_DATA);
        // The goods id falls back to HLConstant._ID when the argument is missing.
        presenter = new ShopPicEditPresenter(context, this, data,getArguments().getInt(EXTRA_ID, HLConstant._ID));
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFinish();
            }
        }, HLAction.PUBLISH_GOODS_SUCCESS);
        
        putBroadcastReceiver(new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// The removed picture's URL arrives in an extra whose key is the same string as
				// the action.
				String url = intent.getStringExtra(HLAction.REMOVE_PIC);
				if (TextUtils.isNotEmpty(url)) {
					presenter.removeImg(url);
					// The adapter exists only after the presenter has called setList, so the
					// refresh is skipped until then.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}, HLAction.REMOVE_PIC);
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
        // Cancelled results are ignored; data is only read on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    String json = data.getStringExtra(ImageSelectFragment.OUT_DATA);
                    // The picker returns its selection as a JSON list under
                    // ImageSelectFragment.OUT_DATA; an empty result adds nothing, but the grid is
                    // refreshed anyway.
                    List<ImageMd> ret = JsonUtil.fromJsonList(json, ImageMd.class);

                    if (CollectsUtil.isNotEmpty(ret)) {
                        presenter.addImg(ret);
                    }

                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CAMERA:
                    // The camera wrote its picture to tempUri, so that URI's string form is added
                    // as the new image path.
                    presenter.addImg(tempUri.toString());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (fromAdd) {
                    presenter.jumpToCategory();
                } else {
                    presenter.onUpdateShopPic();
                }
                break;
            case R.id.btn_example:
                jumpToAct(PictureExampleActivity.class, null);
                break;
        }
    }

    @Override
    public void setList(List<ImageMd> items) {
        // Every setList call builds a new adapter over the given list and attaches it to the grid.
        adapter = new Adapter(context, items);
        gvPic.setAdapter(adapter);
    }

    private class Adapter extends BaseArrayAdapter<ImageMd> {

        public Adapter(Context context, List<ImageMd> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_image1, null);
            CubeImageView imageView = (CubeImageView) itemView.findViewById(R.id.img_head);
            LinearLayout lytPic = (LinearLayout) itemView.findViewById(R.id.lyt_pic);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Cells are square, sized by subtracting 64dp from the screen width and splitting the
            // rest three ways. For example, a 1080 px screen at density 3 gives (1080 - 192) / 3 =
            // 296 px for both the image and the add placeholder.
            int width = (screenWidth - DipUtil.dip2px(context, 64)) / 3;
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = width;
            lytPic.getLayoutParams().height = width;
            lytPic.getLayoutParams().width = width;

            ImageMd md = getItem(position);

            // There are three cases: the ADD marker shows the placeholder layout, any other local
            // path is loaded from sdkPath, and an item with no local path is loaded from httpPath.
            if (TextUtils.isNotEmpty(md.getSdkPath())) {
                if (md.getSdkPath().equals(ImageMd.ADD)) {
                    imageView.setVisibility(View.GONE);
                    lytPic.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    lytPic.setVisibility(View.GONE);
                    imageView.loadImage(imageLoader, md.getSdkPath());
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                lytPic.setVisibility(View.GONE);
                imageView.loadImage(imageLoader, md.getHttpPath());
            }

            return itemView;
        }
    }

    @Override
    public void jumpToCategory(Integer goodsId, List<ImageMd> imageMds, GoodsEditDetail detail) {
        Bundle args = new Bundle();
        // When edit details exist, EXTRA_PIC packs the image JSON and the detail JSON joined by
        // "|", and the category item is sent on its own. Otherwise the item is empty and only the
        // image JSON is sent.
        if (detail != null) {
            args.putString(CategoryFragment.EXTRA_PIC, JsonUtil.toJson(imageMds) + "|" + JsonUtil.toJson(detail));
            args.putString(CategoryFragment.EXTRA_ITEM, JsonUtil.toJson(detail.getCategoryItem()));
        } else {
            args.putString(CategoryFragment.EXTRA_ITEM, "");
            args.putString(CategoryFragment.EXTRA_PIC, JsonUtil.toJson(imageMds));
        }
        args.putInt(CategoryFragment.EXTRA_TYPE, 6);
        jumpToAct(CategoryActivity.class, args);
    }

    @Override
    public void jumpToImgBrowser(int position, List<ImageMd> imageMds) {
        Bundle args = new Bundle();
        // The browser gets the whole list as JSON plus the tapped position to start from.
        args.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(imageMds));
        args.putInt(ImageBrowserFragment.EXTRA_POSITION, position);
        jumpToAct(ImageBrowserActivity.class, args);
    }

    @Override
    public void jumpToImgSelect(List<ImageMd> imageMds) {
        Bundle args = new Bundle();
        args.putString(ImageSelectFragment.EXTRA_DATA, JsonUtil.toJson(imageMds));
        // The picker receives the current images, so it can show what is already chosen, and
        // answers under REQUEST_PIC.
        jumpToActForResult(ImageSelectActivity.class, args, REQUEST_PIC);
    }

    @Override
    public void finishShopPic(List<ImageMd> imageMds) {
        Bundle args = new Bundle();
        // The final image list goes back to the caller as JSON under ShopEditFragment.EXTRA_DATA
        // before the screen closes.
        args.putString(ShopEditFragment.EXTRA_DATA, JsonUtil.toJson(imageMds));
        setResult(RESULT_OK, args);
        onFinish();
    }
}
