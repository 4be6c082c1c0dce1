/*
 * Binds RequireOrder items into order rows with a shop picture, a supply label, a title, a price,
 * a post time, an optional strip of order pictures, and message and call buttons. getView inflates
 * item_stock_order with a holder that initView caches in the tag, or reuses a recycled row's
 * holder. For a non-null order it rebinds every field and sets the click handlers again. Button,
 * head and picture clicks go to the OnBtnClickListener from the constructor, which decides what
 * each action does.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.RequireOrder;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.UrlImageAdapter;
import com.dordania.android.meiliao.saler.util.MoneyUtil;

import java.util.List;

public class OrderAdapter extends BaseArrayAdapter<RequireOrder> {

    /**
     * May be null; every handler checks it at click time, so a null listener only turns the clicks
     * off.
     */
    private OnBtnClickListener listener;

    public OrderAdapter(Context context, List<RequireOrder> list, OnBtnClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hd hd;
        if (view == null) {
            hd = new Hd();
            view = inflater.inflate(R.layout.item_stock_order, null);
            initView(view, hd);
        } else {
            hd = (Hd) view.getTag();
        }
        // Final so the anonymous click handlers can capture it; they are set again on each bind,
        // so a recycled row reports the order it now shows.
        final RequireOrder order = getItem(i);
        if (order != null) {
            hd.imgHead.setImageURI(Uri.parse(TextUtils.isEmpty(order.getShopPic()) ? "" : order.getShopPic()));
            String supply;
            // Only the exact status "BOOK" selects the first label; any other status selects the
            // second.
            if (order.getStoreStatus().equals("BOOK")) {
                supply = "订货";
            } else {
                supply = "现货";
            }
            hd.tvSupply.setText(supply);
            hd.tvName.setText(order.getShopTitle());
            // When parseMoney accepts the price, it is shown with the currency sign and a slash
            // unit if a unit exists, or as the bare price string if not. When parseMoney rejects
            // it, the fixed fallback text is shown.
            if (MoneyUtil.parseMoney(order.getPrice())) {
                if (TextUtils.isNotEmpty(order.getPriceUnit())) {
                    hd.tvPrice.setText("￥" + order.getPrice() + "/" + order.getPriceUnit());
                } else {
                    hd.tvPrice.setText(order.getPrice());
                }
            } else {
                hd.tvPrice.setText("价格面议");
            }
            hd.tvTime.setText(order.getPostTime());
            if (TextUtils.isNotEmpty(order.getPics())) {
                hd.lytPic.setVisibility(View.VISIBLE);
                // String.split takes a regular expression, so the pipe must be escaped; a bare "|"
                // would match the empty string and split between characters. For example,
                // "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"].
                final String[] pics = order.getPics().split("\\|");
                if (CollectsUtil.isNotEmpty(pics)) {
                    hd.lytPic.setVisibility(View.VISIBLE);
                    // A new UrlImageAdapter with 64dp thumbnails is built on every bind, so the
                    // strip always shows this order's pictures even in a recycled row.
                    hd.lstPic.setAdapter(new UrlImageAdapter(context, CollectsUtil.asList(pics), DipUtil.dip2px(context, 64)));
                    hd.lstPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (listener != null)
                                listener.onPicClick(CollectsUtil.asList(pics), i);
                        }
                    });
                } else {
                    hd.lytPic.setVisibility(View.GONE);
                }
            } else {
                // With no picture string the strip is hidden, so a recycled row does not show an
                // earlier order's thumbnails.
                hd.lytPic.setVisibility(View.GONE);
            }
            hd.btnMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(OP.MSH, order);
                }
            });
            hd.btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(OP.CALL, order);
                }
            });
            hd.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(OP.HEAD, order);
                }
            });
        }
        return view;
    }

    private void initView(View view, Hd hd) {
        hd.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
        hd.tvTime = (TextView) view.findViewById(R.id.tv_time);
        hd.tvName = (TextView) view.findViewById(R.id.tv_name);
        hd.tvSupply = (TextView) view.findViewById(R.id.tv_supple);
        hd.tvPrice = (TextView) view.findViewById(R.id.tv_price);
        hd.lytPic = (LinearLayout) view.findViewById(R.id.lyt_pic);
        hd.lstPic = (HorizontalListView) view.findViewById(R.id.lst_pics);
        hd.btnCall = (Button) view.findViewById(R.id.btn_call);
        hd.btnMsg = (Button) view.findViewById(R.id.btn_message);
        view.setTag(hd);
    }

    /**
     * Tells the OnBtnClickListener which row control was pressed: the call button, the message
     * button, or the head picture.
     */
    public static enum OP {
        CALL, MSH, HEAD;
    }

    private class Hd {
        SimpleDraweeView imgHead;
        TextView tvTime, tvName, tvSupply, tvPrice;
        Button btnCall, btnMsg;
        HorizontalListView lstPic;
        LinearLayout lytPic;
    }

    /**
     * Implemented by the owning screen. onClick receives the pressed control and the row's order;
     * onPicClick receives the order's split picture URLs and the index of the tapped thumbnail.
     */
    public interface OnBtnClickListener {
        void onClick(OP op, RequireOrder order);

        void onPicClick(List<String> picList, int position);
    }
}
