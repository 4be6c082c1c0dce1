/*
 * Shows LikeGoods items as bare square-cornered pictures of a fixed size. The size is chosen at
 * construction, either from the caller or from dip2px of 72, and getView applies it only when it
 * inflates item_image; recycled rows keep the size they were given and keep the image view itself
 * in their tag.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.shop;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.LikeGoods;

import java.util.List;

public class LikeGoodsAdapter extends BaseArrayAdapter<LikeGoods> {

    /**
     * Pixel size given to every picture, read only when a row is first inflated.
     */
    private int width, height;

    public LikeGoodsAdapter(Context context, List<LikeGoods> list) {
        super(context, list);
        width = DipUtil.dip2px(context, 72);
        height = DipUtil.dip2px(context, 72);
    }

    public LikeGoodsAdapter(Context context, List<LikeGoods> list,int width,int height) {
        super(context, list);
        this.width = width;
        this.height = height;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SimpleDraweeView imageView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_image, null);
            imageView = (SimpleDraweeView) view.findViewById(R.id.img_head);
            RoundingParams params = new RoundingParams();
            // A zero corner radius gives square corners, overriding whatever rounding the
            // item_image layout sets.
            params.setCornersRadius(0.0f);
            imageView.getHierarchy().setRoundingParams(params);
            imageView.getLayoutParams().height = height;
            imageView.getLayoutParams().width = width;
            view.setTag(imageView);
        } else {
            imageView = (SimpleDraweeView) view.getTag();
        }
        LikeGoods goods = getItem(i);
        // The 60x60 picture URL is used, and a null URL becomes an empty string so Uri.parse is
        // never handed a null.
        imageView.setImageURI(Uri.parse(goods.getProductPic60x60() == null ? "" : goods.getProductPic60x60()));
        return view;
    }
}
