/*
 * Shows the seller's shop home screen: a header with the shop's category, title and avatar, above
 * rows that each open another screen. initView wires every row to onClick, sizes the header and
 * builds the share popup. initData fills the header from HLApplication, and a receiver for
 * HLAction.UPDATE_SHOP_INFO repaints it whenever shop info changes. Picking a platform in the
 * popup calls share, which builds a ShareItem from the shop title and picture, hands it to
 * ShareUtil and then closes the popup. The back key closes an open popup before it leaves the
 * screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsManageActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.QRCodeActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopPicEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopViewActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MapActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.util.share.ShareItem;
import com.dordania.android.meiliao.saler.util.share.ShareUtil;
import com.dordania.android.meiliao.saler.widget.PopShare;

import in.srain.cube.image.impl.DefaultImageLoadHandler;

/**
 * Function: 店铺主页
 *
 */
public class ShopMainFragment extends BaseFragment {
    @InjectView(id = R.id.lyt_shop_info)
    private LinearLayout lytShopInfo;
    @InjectView(id = R.id.lyt_add_goods)
    private LinearLayout lytAdd;
    @InjectView(id = R.id.lyt_goods_manage)
    private LinearLayout lytGoods;
    @InjectView(id = R.id.lyt_shop_view)
    private LinearLayout lytView;
    @InjectView(id = R.id.lyt_map_manage)
    private LinearLayout lytMap;
    @InjectView(id = R.id.lyt_qr_code)
    private LinearLayout lytQRCode;
    @InjectView(id = R.id.lyt_share)
    private LinearLayout lytShare;
    @InjectView(id = R.id.tv_main)
    private TextView tvMain;
    @InjectView(id = R.id.tv_name)
    private TextView tvName;
    @InjectView(id = R.id.img_head)
    private SimpleDraweeView imgHead;
    @InjectView(id = R.id.lyt_parent)
    private LinearLayout lytParent;
    private PopShare popShare;

    @Override
    public int getLayoutResId() {
        return R.layout.shop_main;
    }

    @Override
    public String getTvBarTitle() {
        return "我的店铺";
    }

    @Override
    public void initView() {
        lytAdd.setOnClickListener(this);
        lytGoods.setOnClickListener(this);
        lytMap.setOnClickListener(this);
        lytQRCode.setOnClickListener(this);
        lytShare.setOnClickListener(this);
        lytShopInfo.setOnClickListener(this);
        lytView.setOnClickListener(this);
        // The header height is derived from the screen width, not from the layout: two thirds of
        // it, so a 1080 px wide screen gives a 720 px header.
        lytParent.getLayoutParams().height = screenWidth * 2 / 3;

        // The listener refers to popShare itself; this works because onShare only runs after the
        // popup is shown, when the field has already been assigned.
        popShare = new PopShare(context, new PopShare.OnShareListener() {
			
			@Override
			public void onShare(PopShare.SharePlat sharePlat) {
				share(sharePlat.getName());
				popShare.dismiss();
			}
		});
    }

    @Override
    protected void onKeyBack() {
        // A back press first closes a visible share popup; only when none is showing does the
        // default back handling run.
        if (popShare != null && popShare.isShowing()) {
            popShare.dismiss();
        } else {
            super.onKeyBack();
        }
    }

    @Override
    public void initData() {
        if (HLApplication.hasShop()) {
            tvMain.setText(HLApplication.categoryName());
            tvName.setText(HLApplication.shopTitle());
            DefaultImageLoadHandler hd = new DefaultImageLoadHandler(context);
            hd.setImageRounded(true, DipUtil.dip2px(context, 28));
            // An empty shop picture falls back to the same bundled default head image used when no
            // shop exists.
            imgHead.setImageURI(Uri.parse(TextUtils.isNotEmpty(HLApplication.shopPic()) ? HLApplication.shopPic() : ("res://"
                    + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1)));
        } else {
            imgHead.setImageURI(Uri.parse("res://"
                    + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1));
            tvMain.setVisibility(View.GONE);
            tvName.setText("请登录");
        }
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (HLApplication.hasShop()) {
                    // tvMain is made visible again because an earlier pass without a shop may have
                    // set it to GONE.
                    tvMain.setVisibility(View.VISIBLE);
                    tvMain.setText(HLApplication.categoryName());
                    tvName.setText(HLApplication.shopTitle());
                    DefaultImageLoadHandler hd = new DefaultImageLoadHandler(context);
                    hd.setImageRounded(true, DipUtil.dip2px(context, 28));
                    imgHead.setImageURI(Uri.parse(TextUtils.isNotEmpty(HLApplication.shopPic()) ? HLApplication.shopPic() : ("res://"
                            + HLConstant.APP_NAME + "/" + R.mipmap.ic_def_head_1)));
                } else {
                    // In this no-shop branch the fallback avatar is R.mipmap.icon_logo, whereas
                    // initData uses ic_def_head_1.
                    imgHead.setImageURI(Uri.parse("res://"
                            + HLConstant.APP_NAME + "/" + R.mipmap.icon_logo));
                    tvMain.setVisibility(View.GONE);
                    tvName.setText("请登录");
                }
            }
        }, HLAction.UPDATE_SHOP_INFO);
    }

    @Override
    public void onClick(View v) {
        // One Bundle is built per click; rows that open screens with no extras pass null instead.
        Bundle args = new Bundle();

        switch (v.getId()) {
            case R.id.lyt_shop_info://店铺信息
                // Both the shop edit and shop preview screens receive the current shop id from
                // HLApplication.
                args.putInt(ShopEditFragment.EXTRA_ID, HLApplication.shopId());
                jumpToAct(ShopEditActivity.class, args);
                break;
            case R.id.lyt_add_goods://发布商品
                // Adding goods opens the picture editor with empty data and the add flag set,
                // which switches that screen's title, tip and commit button to the add-goods flow.
                args.putString(ShopPicEditFragment.EXTRA_DATA, "");
                args.putBoolean(ShopPicEditFragment.EXTRA_FROM_ADD, true);
                jumpToAct(ShopPicEditActivity.class, args);
                break;
            case R.id.lyt_shop_view://店铺预览
                args.putInt(ShopViewFragment.EXTRA_ID, HLApplication.shopId());
                jumpToAct(ShopViewActivity.class, args);
                break;
            case R.id.lyt_goods_manage://商品管理
                jumpToAct(GoodsManageActivity.class, null);
                break;
            case R.id.lyt_share://经营推广
            	// The share popup is anchored to the bottom of the lyt_root view.
            	popShare.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lyt_qr_code:
                jumpToAct(QRCodeActivity.class, null);
                break;
            case R.id.lyt_map_manage:
                jumpToAct(MapActivity.class, null);
                break;
        }
    }
    
    //分享
  	public void share(String platName) {
  		// imgUrl stays an empty string when the shop has no picture, so the ShareItem gets ""
  		// rather than whatever shopPic returned.
  		String imgUrl = "";

  		if (TextUtils.isNotEmpty(HLApplication.shopPic())) {
  			imgUrl = HLApplication.shopPic();
  		}

  		ShareItem item = new ShareItem(HLApplication.shopTitle(), imgUrl, "");
  		ShareUtil.onShare(platName, item);
  	}
}
