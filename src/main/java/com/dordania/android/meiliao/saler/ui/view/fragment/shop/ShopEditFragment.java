/*
 * Shows a shop's profile for editing and sends each change to a ShopEditPresenter built for the
 * shop id in the arguments; the fragment passes itself to the presenter as the IShopEditView.
 * Tapping a row opens an editor screen for a result, each under its own request code.
 * onActivityResult parses what comes back (plain text, or JSON for the address, categories and
 * pictures) and hands it to the matching presenter setter. The interface methods near the end
 * redraw single fields or the whole page from the values passed in. The head picture takes two
 * result steps, gallery or camera and then a square crop, linked by tempUri.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.shop.ShopEditPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopAddressActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopPicEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopUpdateActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.UrlImageAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopEditView;
import com.dordania.android.meiliao.saler.widget.PopPhotoSelect;

import java.util.ArrayList;
import java.util.List;

public class ShopEditFragment extends BaseFragment implements IShopEditView {
    @InjectView(id = R.id.tv_name)
    private TextView tvName;
    @InjectView(id = R.id.tv_phone)
    private TextView tvPhone;
    @InjectView(id = R.id.tv_address)
    private TextView tvAddress;
    @InjectView(id = R.id.tv_main)
    private TextView tvMain;
    @InjectView(id = R.id.tv_desc)
    private TextView tvDesc;
    @InjectView(id = R.id.lyt_pic)
    private LinearLayout lytPic;
    @InjectView(id = R.id.lyt_name)
    private LinearLayout lytName;
    @InjectView(id = R.id.lyt_phone)
    private LinearLayout lytPhone;
    @InjectView(id = R.id.lyt_address)
    private LinearLayout lytAddress;
    @InjectView(id = R.id.lyt_main)
    private LinearLayout lytMain;
    @InjectView(id = R.id.lyt_desc)
    private LinearLayout lytDesc;
    @InjectView(id = R.id.lyt_head)
    private LinearLayout lytHead;
    /**
     * Key for the shop id that newInstance writes and initData reads.
     */
    public static final String EXTRA_ID = "shopEditFragment.id";
    /**
     * Key under which the picture editor's result is read back at REQUEST_PIC.
     */
    public static final String EXTRA_DATA = "shopEditFragment.data";
    @InjectView(id = R.id.img_head)
    private SimpleDraweeView imgHead;
    @InjectView(id = R.id.lst_pics)
    private HorizontalListView lstPics;
    private ShopEditPresenter presenter;
    private UrlImageAdapter adapter;
    //显示到底部的相册选择菜单
    private PopPhotoSelect photoSelect;
    //图片工具
    private PhotoUtil photoUtil;
    /**
     * Uri of the current photo file: first the camera's output, then the crop target. It is kept
     * in saved state, so it survives the screen being recreated while another app is open.
     */
    private Uri tempUri;
    /**
     * Codes 1 to 6 are for the field editors and 1001 to 1003 for picking and cropping photos.
     * Each value differs, so each result reaches exactly one case in onActivityResult.
     */
    private static final int REQUEST_PHONE = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_DESC = 3;
    private static final int REQUEST_ADDRESS = 4;
    private static final int REQUEST_CATEGORY = 5;
    private static final int REQUEST_PIC = 6;
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP = 1003;

    /**
     * shopId must not be null, because putInt unboxes it.
     */
    public static ShopEditFragment newInstance(Integer shopId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ID, shopId);

        ShopEditFragment fragment = new ShopEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shop_edit;
    }

    @Override
    public String getTvBarTitle() {
        return "店铺资料";
    }

    @Override
    public void initView() {

        lytHead.setOnClickListener(this);
        lytName.setOnClickListener(this);
        lytPhone.setOnClickListener(this);
        lytAddress.setOnClickListener(this);
        lytMain.setOnClickListener(this);
        lytDesc.setOnClickListener(this);
        lytPic.setOnClickListener(this);

        // The content stays hidden until showEmpty(false) is called.
        showEmpty(true);

        photoUtil = PhotoUtil.getInstance();

        //初始化相册菜单
        photoSelect = new PopPhotoSelect(context, new PopPhotoSelect.ItemSelectListener() {
            @Override
            public void onItemClick(PopPhotoSelect.Item item) {
                switch (item) {
                    //调用相册
                    case GALLERY:
                        jumpToActForResult(photoUtil.selectPhoto(), REQUEST_GALLERY);
                        break;
                    //调用相机
                    case CAMERA:
                        // The file uri is chosen and stored before the camera opens, so the
                        // REQUEST_CAMERA result knows which file holds the photo.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.takePicture(tempUri), REQUEST_CAMERA);
                        break;
                }
                // The menu closes after either choice.
                if (photoSelect != null && photoSelect.isShowing()) {
                    photoSelect.dismiss();
                }
            }
        });

        lstPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.jumpToImgBrowser(position);
            }
        });

    }

    @Override
    public void initData() {
        // If the arguments lack EXTRA_ID, HLConstant._ID is used as the shop id.
        presenter = new ShopEditPresenter(context, this, getArguments().getInt(EXTRA_ID, HLConstant._ID.intValue()));
    }

    @Override
    protected void onKeyBack() {
        // Back first closes an open photo menu. Only a second press leaves the screen.
        if (photoSelect != null && photoSelect.isShowing()) {
            photoSelect.dismiss();
        } else {
            super.onKeyBack();
        }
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
        // Cancelled or failed results are ignored, so the shown values stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            String param;
            switch (requestCode) {
                case REQUEST_GALLERY:
                    if (data != null) {
                        // The picked image (data.getData()) is the crop source, and a fresh temp
                        // uri receives a 1:1 crop of 130 by 130.
                        tempUri = photoUtil.getTempUri();
                        jumpToActForResult(photoUtil.cropPhoto(data.getData(), tempUri, 1, 1, 130, 130), REQUEST_CROP);
                    }
                    break;
                case REQUEST_CAMERA:
                    // The old uri holds the camera photo and becomes the crop source. The new uri
                    // becomes the crop target. Swapping the two steps would crop the still-empty
                    // target file.
                    Uri oldTemp = tempUri;
                    tempUri = photoUtil.getTempUri();
                    jumpToActForResult(photoUtil.cropPhoto(oldTemp, tempUri, 1, 1, 130, 130), REQUEST_CROP);
                    break;
                case REQUEST_CROP:
                    // After the crop, tempUri points at the cropped square, which is sent to the
                    // presenter as a string.
                    presenter.updateShopPic(tempUri.toString());
                    break;
                case REQUEST_PHONE:
                    // The update screen returns the edited text under ShopUpdateFragment.EXTRA_OUT.
                    // Only the request code tells which field it was.
                    param = data.getStringExtra(ShopUpdateFragment.EXTRA_OUT);
                    presenter.setShopPhone(param);
                    break;
                case REQUEST_NAME:
                    param = data.getStringExtra(ShopUpdateFragment.EXTRA_OUT);
                    presenter.setShopTitle(param);
                    break;
                case REQUEST_DESC:
                    param = data.getStringExtra(ShopUpdateFragment.EXTRA_OUT);
                    presenter.setShopDesc(param);
                    break;
                case REQUEST_ADDRESS:
                    param = data.getStringExtra(ShopAddressFragment.EXTRA_OUT);
                    // The address screen returns the whole Address as JSON, not as text.
                    Address address = JsonUtil.fromJson(param, Address.class);
                    presenter.setAddress(address);

                    break;
                case REQUEST_CATEGORY: {
                    param = data.getStringExtra(CategoryFragment.EXTRA_OUT);
                    presenter.setShopMain(JsonUtil.fromJsonList(param, CategoryItem.class));
                    // Besides storing the new category list, this case broadcasts
                    // HLIntent.updateShopInfo right away.
                    context.sendBroadcast(HLIntent.updateShopInfo());
                }
                break;
                case REQUEST_PIC:
                    // The picture editor returns a JSON list of ImageMd, the same shape
                    // jumpToEditPic sent.
                    param = data.getStringExtra(EXTRA_DATA);

                    presenter.setShopPics(JsonUtil.fromJsonList(param, ImageMd.class));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Bundle is built for every click but only filled for the name, phone and description
        // rows.
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.lyt_pic:
                presenter.jumpToPicEdit();
                break;
            case R.id.lyt_head:
                // The photo menu pops up from the bottom of the root layout.
                photoSelect.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lyt_name:
                // Name, phone and description all share ShopUpdateActivity. EXTRA_TYPE tells it
                // which field to edit, and the current text goes in as the starting value.
                args.putString(ShopUpdateFragment.EXTRA_TYPE, ShopUpdateFragment.UP_NAME);
                args.putString(ShopUpdateFragment.EXTRA_DATA, tvName.getText().toString());
                jumpToActForResult(ShopUpdateActivity.class, args, REQUEST_NAME);
                break;
            case R.id.lyt_phone:
                args.putString(ShopUpdateFragment.EXTRA_TYPE, ShopUpdateFragment.UP_PHONE);
                args.putString(ShopUpdateFragment.EXTRA_DATA, tvPhone.getText().toString());
                jumpToActForResult(ShopUpdateActivity.class, args, REQUEST_PHONE);
                break;
            // Address, main categories and pictures go through the presenter, and the jumpTo
            // methods below open those screens with the data it passes.
            case R.id.lyt_address:
                presenter.jumpToUpdateAddress();
                break;
            case R.id.lyt_main:
                presenter.jumpToEditMain();
                break;
            case R.id.lyt_desc:
                args.putString(ShopUpdateFragment.EXTRA_TYPE, ShopUpdateFragment.UP_DESC);
                args.putString(ShopUpdateFragment.EXTRA_DATA, tvDesc.getText().toString());
                jumpToActForResult(ShopUpdateActivity.class, args, REQUEST_DESC);
                break;
        }
    }


    @Override
    public void showEmpty(boolean show) {
        if (show) {
            // GONE hides the whole profile layout, including the space it takes.
            findViewById(R.id.lyt_root).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyt_root).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    public void setShopInfo(ShopInfo shopInfo) {
        // The parts are joined with no separators, e.g. province "A", city "B", county "C" and
        // address "12 Road" give "ABC12 Road".
        String address = shopInfo.getProvince() + shopInfo.getCity() + shopInfo.getCounty() + shopInfo.getShopAddress();
        tvAddress.setText(address);
        tvMain.setText(shopInfo.getCategoryName());
        tvDesc.setText(shopInfo.getShopDesc());
        tvPhone.setText(shopInfo.getShopTel());
        tvName.setText(shopInfo.getShopTitle());

        imgHead.setImageURI(Uri.parse(TextUtils.isNotEmpty(shopInfo.getShopPic()) ? shopInfo.getShopPic() : "res://" + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1));

        List<String> shopPics = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(shopInfo.getShopPics())) {
            for (ShopInfo.ShopPic e : shopInfo.getShopPics()) {
                shopPics.add(e.getShopPicUrl());
            }
        }
        // The adapter is rebuilt from the picture urls, with items 64dp in size. A null or empty
        // list gives an empty strip.
        adapter = new UrlImageAdapter(context, shopPics, DipUtil.dip2px(context, 64));
        lstPics.setAdapter(adapter);
    }

    @Override
    public void setAddress(String address) {
        tvAddress.setText(address);
    }

    @Override
    public void setHead(String url) {
        // Unlike setShopInfo, a null or empty url here becomes an empty Uri, not the default head.
        imgHead.setImageURI(Uri.parse(!TextUtils.isNotEmpty(url) ? "" : url));
    }

    @Override
    public void setShopTitle(String shopTitle) {
        tvName.setText(shopTitle);
    }

    @Override
    public void setShopPhone(String shopPhone) {
        tvPhone.setText(shopPhone);
    }

    @Override
    public void setShopMain(String main) {
        tvMain.setText(main);
    }

    @Override
    public void setShopDesc(String desc) {
        tvDesc.setText(desc);
    }

    @Override
    public void setShopPics(List<ShopInfo.ShopPic> pics) {
        // Replaces the whole strip with a new adapter, the same way setShopInfo does.
        List<String> shopPics = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(pics)) {
            for (ShopInfo.ShopPic e : pics) {
                shopPics.add(e.getShopPicUrl());
            }
        }
        adapter = new UrlImageAdapter(context, shopPics, DipUtil.dip2px(context, 64));
        lstPics.setAdapter(adapter);
    }

    @Override
    public void jumpToUpdateAddress(Address address) {

        Bundle args = new Bundle();
        // The current Address goes out as JSON, and the edited one comes back under
        // ShopAddressFragment.EXTRA_OUT.
        args.putString(ShopAddressFragment.EXTRA_ADDRESS, JsonUtil.toJson(address));


        jumpToActForResult(ShopAddressActivity.class, args, REQUEST_ADDRESS);
    }

    @Override
    public void jumpToEditPic(List<ShopInfo.ShopPic> pics) {
        Bundle args = new Bundle();
        List<ImageMd> imgs = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(pics))
            for (ShopInfo.ShopPic pic : pics) {
                if (pic.getShopPicUrl().startsWith("http://") || pic.getShopPicUrl().startsWith("https://")) {
                    imgs.add(new ImageMd(pic.getShopPicUrl(), null));
                } else {
                    imgs.add(new ImageMd(null, pic.getShopPicUrl()));
                }

            }
        // With no pictures, an empty JSON list is sent.
        args.putString(ShopPicEditFragment.EXTRA_DATA, JsonUtil.toJson(imgs));

        jumpToActForResult(ShopPicEditActivity.class, args, REQUEST_PIC);
    }

    @Override
    public void jumpToEditMain(List<CategoryItem> items) {
        Bundle args = new Bundle();
        // The current categories go out as JSON, and the chosen list comes back under
        // CategoryFragment.EXTRA_OUT at REQUEST_CATEGORY.
        args.putString(CategoryFragment.EXTRA_ITEM, JsonUtil.toJson(items));
        args.putInt(CategoryFragment.EXTRA_TYPE, 2);
        jumpToActForResult(CategoryActivity.class, args, REQUEST_CATEGORY);
    }

    @Override
    public void jumpToImgBrowser(List<ImageMd> mds, int position) {
        Bundle args = new Bundle();

        // The browser opens at the tapped position with the pictures as JSON. It is opened without
        // a request code, so no result returns here.
        args.putInt(ImageBrowserFragment.EXTRA_POSITION, position);
        args.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(mds));
        args.putBoolean(ImageBrowserFragment.EXTRA_DEL, false);

        jumpToAct(ImageBrowserActivity.class, args);
    }

    @Override
    public void onUpdateSuccess() {
        // A successful update is announced with the same HLIntent.updateShopInfo broadcast used
        // after a category change.
        context.sendBroadcast(HLIntent.updateShopInfo());
    }
}
