/*
 * Shows a shop's profile for viewing only, loaded by a ShopInfoPresenter built for the shop id in
 * the arguments, with this fragment as its IShopInfoView. The page stays hidden through
 * showEmpty(true) until the presenter's data arrives. setShopInfo fills the text fields, the
 * collect count, the head picture and a strip of pictures. Tapping a picture asks the presenter to
 * open the image browser at that position.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.shop.ShopInfoPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.UrlImageAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IShopInfoView;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoFragment extends BaseFragment implements IShopInfoView {
    /**
     * Key for the shop id that newInstance writes and initData reads.
     */
    public static final String EXTRA_ID = "shopInfoFragment.id";
    public static final String EXTRA_CATEGORY = "shopInfoFragment.category";
    @InjectView(id = R.id.tv_address)
    private TextView tvAddress;
    @InjectView(id = R.id.tv_name)
    private TextView tvName;
    @InjectView(id = R.id.tv_collect_num)
    private TextView tvCollectNum;
    @InjectView(id = R.id.btn_collect)
    private Button btnCollect;
    @InjectView(id = R.id.img_head)
    private SimpleDraweeView imgHead;
    @InjectView(id = R.id.lst_pics)
    private HorizontalListView lstPics;
    @InjectView(id = R.id.tv_desc)
    private TextView tvDesc;
    @InjectView(id = R.id.tv_main)
    private TextView tvMain;
    @InjectView(id = R.id.tv_phone)
    private TextView tvPhone;

    private ShopInfoPresenter presenter;

    private UrlImageAdapter adapter;

    /**
     * shopId must not be null, because putInt unboxes it.
     */
    public static ShopInfoFragment newInstance(Integer shopId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ID, shopId);

        ShopInfoFragment fragment = new ShopInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shop_info;
    }

    @Override
    public String getTvBarTitle() {
        return "店铺资料";
    }

    @Override
    public void initView() {

        btnCollect.setOnClickListener(this);

        showEmpty(true);
    }

    @Override
    public void initData() {
        // If the arguments lack EXTRA_ID, HLConstant._ID is used as the shop id.
        presenter = new ShopInfoPresenter(context, this, getArguments().getInt(EXTRA_ID, HLConstant._ID.intValue()));
        // The tap listener is set up here, after the presenter exists, because its handler calls
        // the presenter.
        lstPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.jumpToImgBrowser(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void showEmpty(boolean show) {
        if (show) {
            findViewById(R.id.lyt_root).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyt_root).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    public void setShopPics(List<ShopInfo.ShopPic> pics) {
        List<String> shopPics = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(pics)) {
            for (ShopInfo.ShopPic e : pics) {
                shopPics.add(e.getShopPicUrl());
            }
        }
        // The strip is rebuilt from the picture urls at 64dp per item. A null or empty list leaves
        // it empty.
        adapter = new UrlImageAdapter(context, shopPics, DipUtil.dip2px(context, 64));
        lstPics.setAdapter(adapter);
    }

    @Override
    public void setShopInfo(ShopInfo shopInfo) {
        // The parts are joined with no separators, e.g. "A" + "B" + "C" + "12 Road" gives "ABC12
        // Road".
        String address = shopInfo.getProvince() + shopInfo.getCity() + shopInfo.getCounty() + shopInfo.getShopAddress();
        tvAddress.setText(address);
        // The collect count sits inside fixed text, e.g. 5 collects show as "收藏5次".
        tvCollectNum.setText("收藏" + shopInfo.getCollects() + "次");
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
        adapter = new UrlImageAdapter(context, shopPics, DipUtil.dip2px(context, 64));
        lstPics.setAdapter(adapter);
    }

    @Override
    public void jumpToImgBrowser(List<ImageMd> mds, int position) {
        Bundle args = new Bundle();

        // The browser opens at the tapped position with the pictures as JSON, and no result is
        // expected back.
        args.putInt(ImageBrowserFragment.EXTRA_POSITION, position);
        args.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(mds));
        args.putBoolean(ImageBrowserFragment.EXTRA_DEL, false);

        jumpToAct(ImageBrowserActivity.class, args);
    }
}
