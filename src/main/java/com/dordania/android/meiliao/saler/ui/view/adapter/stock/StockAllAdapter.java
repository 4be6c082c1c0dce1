/*
 * Fills item_stock_all rows from StockAll entries. Each row shows the picture, province joined
 * with city, the request name, the required amount with its unit, the order count followed by 次接单,
 * the post time, and a play icon that appears only when a voice URL exists. Rows are recycled
 * through an Hd holder stored in the view tag. The picture's size is computed once, when a row is
 * first inflated.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;

import java.util.List;

public class StockAllAdapter extends BaseArrayAdapter<StockAll> {

    public StockAllAdapter(Context context, List<StockAll> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hd hd;
        if (convertView == null) {
            hd = new Hd();
            convertView = inflater.inflate(R.layout.item_stock_all, null);
            initView(convertView, hd);
        } else {
            hd = (Hd) convertView.getTag();
        }
        StockAll st = getItem(position);
        // A null item skips all binding, and the row is returned as it was.
        if (st != null) {
            String path = st.getRequirePic();
            // A missing picture path becomes an empty string, so Uri.parse receives a non-null
            // value.
            if (path == null) {
                path = "";
            }
            hd.imgHead.setImageURI(Uri.parse(path));
            // Province and city are joined with no separator, so province A and city B show as AB.
            hd.tvCity.setText(st.getProvince() + st.getCity());
            hd.tvName.setText(st.getRequireName());
            hd.tvPrice.setText(st.getRequireNum() + st.getRequireUnit());
            hd.tvOrders.setText(st.getOrders() + "次接单");
            hd.tvTime.setText(st.getPostTime());
            // Visibility is set in both branches because a recycled row would otherwise keep the
            // previous item's play icon state.
            if (TextUtils.isEmpty(st.getVoiceUrl())) {
                hd.imgPlay.setVisibility(View.GONE);
            } else {
                hd.imgPlay.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private void initView(View view, Hd hd) {
        hd.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
        hd.imgPlay = (ImageView) view.findViewById(R.id.img_play);
        hd.tvTime = (TextView) view.findViewById(R.id.tv_time);
        hd.tvName = (TextView) view.findViewById(R.id.tv_name);
        hd.tvCity = (TextView) view.findViewById(R.id.tv_city);
        hd.tvPrice = (TextView) view.findViewById(R.id.tv_price);
        hd.tvOrders = (TextView) view.findViewById(R.id.tv_stock_orders);
        // Example: if DipUtil.getWidth returns 1080 and dip2px(context, 80) returns 240, the width
        // is (1080 - 240) / 2 = 420.
        int width = (DipUtil.getWidth(context) - DipUtil.dip2px(context, 80)) / 2;
        hd.imgHead.getLayoutParams().width = width;
        // The height keeps a 316 to 210 width-to-height ratio using integer division, so a width
        // of 420 gives 88200 / 316 = 279.
        hd.imgHead.getLayoutParams().height = width * 210 / 316;
        view.setTag(hd);
    }

    private class Hd {
        SimpleDraweeView imgHead;
        ImageView imgPlay;
        TextView tvTime;
        TextView tvName;
        TextView tvCity;
        TextView tvPrice;
        TextView tvOrders;
    }
}
