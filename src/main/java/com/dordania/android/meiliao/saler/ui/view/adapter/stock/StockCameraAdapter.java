/*
 * Fills the same item_stock_all layout as the general stock list, but from StockCamera entries.
 * Each row shows the product picture, province joined with city, the category name, the amount
 * with its unit, the order count followed by 次接单, and the post time span. A play icon appears only
 * when a voice URL is present. Rows are recycled through an Hd holder in the view tag, and the
 * picture is sized once, on first inflation.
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
import com.dordania.android.meiliao.saler.domain.vo.stock.StockCamera;

import java.util.List;

public class StockCameraAdapter extends BaseArrayAdapter<StockCamera> {

    public StockCameraAdapter(Context context, List<StockCamera> datas) {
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
        // A null item skips binding entirely and returns the row unchanged.
        StockCamera st = getItem(position);
        if (st != null) {
            // A missing product picture becomes an empty string, so Uri.parse gets a non-null
            // argument.
            String path = st.getProductPic();
            if (path == null) {
                path = "";
            }
            hd.imgHead.setImageURI(Uri.parse(path));
            // Province and city are concatenated directly, so A and B display as AB.
            hd.tvCity.setText(st.getProvince() + st.getCity());
            hd.tvName.setText(st.getCategoryName());
            hd.tvPrice.setText(st.getRequireNum() + st.getRequireUnit());
            hd.tvOrders.setText(st.getOrders() + "次接单");
            hd.tvTime.setText(st.getPostTimeSpan());
            // Both branches set the visibility because a recycled row keeps the icon state of the
            // item it showed before.
            if (TextUtils.isNotEmpty(st.getVoiceUrl())) {
                hd.imgPlay.setVisibility(View.VISIBLE);
            } else {
                hd.imgPlay.setVisibility(View.GONE);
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
        // Example: if the reported width is 720 and dip2px(context, 80) returns 160, the picture
        // width is (720 - 160) / 2 = 280.
        int width = (DipUtil.getWidth(context) - DipUtil.dip2px(context, 80)) / 2;
        hd.imgHead.getLayoutParams().width = width;
        // The height follows a 316 to 210 ratio with integer division: 280 * 210 = 58800, and
        // 58800 / 316 gives 186.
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
