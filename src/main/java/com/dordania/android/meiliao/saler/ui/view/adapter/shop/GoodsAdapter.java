/*
 * Binds GoodsManage items into rows that show a picture, a name and a price. getView reuses a
 * recycled row by reading the holder from its tag, or else inflates item_goods and lets initView
 * find the children, size the picture and store the holder. Every call then sets padding by
 * position and rebinds the item's fields.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.shop;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.util.MoneyUtil;

import java.util.List;

public class GoodsAdapter extends BaseArrayAdapter<GoodsManage> {

    public GoodsAdapter(Context context, List<GoodsManage> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hd hd;
        if (view == null) {
            view = inflater.inflate(R.layout.item_goods, null);
            hd = new Hd();
            initView(view, hd);
        } else {
            hd = (Hd) view.getTag();
        }
        int padding = DipUtil.dip2px_8(context);
        // Even positions get doubled left and top padding and odd ones doubled right and top
        // padding, so in two columns index 0 leans left and index 1 leans right. This runs on
        // every bind because a recycled row may have last been used at the other parity.
        if (i % 2 == 0) {
            hd.lytRoot.setPadding(padding * 2, padding * 2, 0, 0);
        } else {
            hd.lytRoot.setPadding(0, padding * 2, padding * 2, 0);
        }
        GoodsManage goods = getItem(i);
        if (goods != null) {
            hd.tvName.setText(goods.getProductName());
            // When parseMoney returns true the label is the currency sign, price, a slash and the
            // unit; otherwise it is the fixed fallback text.
            if (MoneyUtil.parseMoney(goods.getProductPrice()))
                hd.tvPrice.setText("￥" + goods.getProductPrice() + "/" + goods.getPriceUnit());
            else
                hd.tvPrice.setText("价格面议");
            hd.imgHead.setImageURI(Uri.parse(TextUtils.isEmpty(goods.getProductPic()) ? "" : goods.getProductPic()));
        }
        return view;
    }

    private void initView(View view, Hd hd) {
        hd.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
        hd.tvPrice = (TextView) view.findViewById(R.id.tv_price);
        hd.tvName = (TextView) view.findViewById(R.id.tv_name);
        hd.lytRoot = (LinearLayout) view.findViewById(R.id.lyt_root);
        // The width depends only on screen values, so it is set once per inflated row. For
        // example, if getWidth gives 1080 and dip2px_16 gives 48, width = (1080 - 240) / 2 = 420
        // and height = 420 * 210 / 316 = 279, a 316:210 shape.
        int width = (DipUtil.getWidth(context) - DipUtil.dip2px_16(context) * 5) / 2;
        hd.imgHead.getLayoutParams().width = width;
        hd.imgHead.getLayoutParams().height = width * 210 / 316;
        view.setTag(hd);
    }


    private class Hd {
        SimpleDraweeView imgHead;
        TextView tvName;
        TextView tvPrice;
        LinearLayout lytRoot;
    }
}
