/*
 * Lists the seller's own stock requests in item_stock_mine rows, each with top and delete buttons
 * that report to an OperationListener. Each getView binds the recycled Hd holder to the current
 * StockAll. It writes the amount, order count and status as HTML, wrapping parts in
 * HtmlUtil.parseRed, and hides the edit button. Button clicks pass the matching Op and the row's
 * item to the listener, and are ignored when no listener was given.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.constant.StockState;
import com.dordania.android.meiliao.saler.util.html.HtmlUtil;

import java.util.List;

public class StockMineAdapter extends BaseArrayAdapter<StockAll> {
    /**
     * Actions a row can request: TOP comes from the top button, and DEL from the delete button.
     */
    public enum Op {
        TOP, DEL
    }

    /**
     * Receives the chosen action and the StockAll that the row was bound to when getView last ran
     * for it.
     */
    public interface OperationListener {
        public void onClick(Op operation, StockAll st);
    }

    /**
     * May be null; every click handler checks it before calling.
     */
    private OperationListener listener;

    public StockMineAdapter(Context context, List<StockAll> datas, OperationListener listener) {
        super(context, datas);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hd hd;
        if (convertView == null) {
            hd = new Hd();
            convertView = inflater.inflate(R.layout.item_stock_mine, null);
            initView(convertView, hd);
        } else {
            hd = (Hd) convertView.getTag();
        }
        // Items are used without a null check, so every entry in the list must be non-null.
        final StockAll st = getItem(position);
        String path = st.getRequirePic();
        if (path == null) {
            path = "";
        }
        hd.imgHead.setImageURI(Uri.parse(path));
        // Example: amount 5 with unit 吨 renders as 采购, then the parseRed-wrapped "5 ", then 吨. The
        // trailing space sits inside the wrapped part.
        hd.tvStockNum.setText(Html.fromHtml("采购 " + HtmlUtil.parseRed(st.getRequireNum() + " ") + st.getRequireUnit()));
        // The leading space is inside the wrapped part here, so an order count of 3 shows as 接单,
        // the wrapped " 3", then 次.
        hd.tvOrders.setText(Html.fromHtml("接单" + HtmlUtil.parseRed(" " + st.getOrders()) + " 次"));
        hd.tvTypes.setText(st.getRequireName());
        // Status is shifted by one when indexing STATE, so status -1 reads entry 0 and status 0
        // reads entry 1. The status must stay within that shifted range.
        hd.tvState.setText(Html.fromHtml("状态 " + HtmlUtil.parseRed(StockState.STATE[st.getStatus() + 1])));
        hd.tvTime.setText(st.getPostTime());
        hd.btnEdit.setVisibility(View.GONE);//去掉编辑按钮
        if (TextUtils.isEmpty(st.getVoiceUrl())) {
            hd.imgPlay.setVisibility(View.GONE);
        } else {
            hd.imgPlay.setVisibility(View.VISIBLE);
        }
        // New listeners are attached on every bind. This way a recycled row's buttons act on the
        // item it now shows, captured through the final st.
        hd.btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(Op.TOP, st);
                }
            }
        });
        hd.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(Op.DEL, st);
                }
            }
        });
        return convertView;
    }

    /**
     * Only looks up the row's views and stores the holder. Unlike the other stock list adapters,
     * it leaves the picture at its layout size.
     */
    private void initView(View view, Hd hd) {
        hd.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
        hd.imgPlay = (ImageView) view.findViewById(R.id.img_play);
        hd.tvTime = (TextView) view.findViewById(R.id.tv_time);
        hd.tvTypes = (TextView) view.findViewById(R.id.tv_types);
        hd.tvOrders = (TextView) view.findViewById(R.id.tv_stock_orders);
        hd.tvStockNum = (TextView) view.findViewById(R.id.tv_stock_num);
        hd.tvState = (TextView) view.findViewById(R.id.tv_stock_state);
        hd.btnTop = (Button) view.findViewById(R.id.btn_top);
        hd.btnEdit = (Button) view.findViewById(R.id.btn_edit);
        hd.btnDel = (Button) view.findViewById(R.id.btn_del);
        view.setTag(hd);
    }

    private class Hd {
        SimpleDraweeView imgHead;
        ImageView imgPlay;
        TextView tvTime;
        TextView tvTypes;
        TextView tvOrders;
        TextView tvStockNum;
        TextView tvState;
        Button btnTop;
        Button btnEdit;
        Button btnDel;
    }
}
