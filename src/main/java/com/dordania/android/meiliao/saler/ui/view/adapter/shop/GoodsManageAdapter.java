/*
 * Binds GoodsManage items into management rows with a picture, name, price, collect and view
 * counts, and three action buttons. getView inflates item_goods_manage with a holder that initView
 * caches in the row's tag, or reuses both from a recycled row, then rebinds every field. The
 * buttons report an Op and the row's item to the OperationListener passed to the constructor,
 * which holds what happens next.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.shop;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.util.MoneyUtil;
import com.dordania.android.meiliao.saler.util.html.HtmlUtil;

import java.util.List;

public class GoodsManageAdapter extends BaseArrayAdapter<GoodsManage> {

    /**
     * Supplied by the constructor and may be null; each click checks it before calling, so a null
     * listener only makes the buttons do nothing.
     */
    private OperationListener listener;

    public GoodsManageAdapter(Context context, List<GoodsManage> list, OperationListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hd hd;
        if (view == null) {
            hd = new Hd();
            view = inflater.inflate(R.layout.item_goods_manage, null);
            initView(view, hd);
        } else {
            hd = (Hd) view.getTag();
        }
        // Declared final so the three click handlers below can capture it; the handlers are set
        // again on every bind, so a recycled row always reports its current item and not the one
        // it showed before.
        final GoodsManage goods = getItem(i);
        // When TextUtils.isEmpty reports the picture empty, an empty string is parsed instead, so
        // Uri.parse is never handed a null.
        hd.imgHead.setImageURI(Uri.parse(TextUtils.isEmpty(goods.getProductPic()) ? "" : goods.getProductPic()));
        // The count is turned into a string by appending "", passed through HtmlUtil.parseRed, and
        // the whole line is parsed by Html.fromHtml, so any markup parseRed returns is shown as
        // styled text rather than as raw tags.
        hd.tvCollects.setText(Html.fromHtml("收藏 " + HtmlUtil.parseRed(goods.getCollects() + "") + "次"));
        hd.tvHits.setText(Html.fromHtml("浏览 " + HtmlUtil.parseRed(goods.getHits() + "") + " 次"));
        hd.tvName.setText(goods.getProductName());
        // The time field is hidden on every bind; nothing in this adapter fills it.
        hd.tvTime.setVisibility(View.GONE);
        if (MoneyUtil.parseMoney(goods.getProductPrice()))
            hd.tvPrice.setText("￥" + goods.getProductPrice() + "/" + goods.getPriceUnit());
        else
            hd.tvPrice.setText("价格面议");
        hd.btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(Op.TOP, goods);
            }
        });
        hd.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(Op.EDIT, goods);
            }
        });
        hd.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(Op.DEL, goods);
            }
        });
        return view;
    }

    private void initView(View view, Hd hd) {
        hd.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
        hd.tvTime = (TextView) view.findViewById(R.id.tv_time);
        hd.tvName = (TextView) view.findViewById(R.id.tv_name);
        hd.tvCollects = (TextView) view.findViewById(R.id.tv_collect_num);
        hd.tvHits = (TextView) view.findViewById(R.id.tv_hits);
        hd.tvPrice = (TextView) view.findViewById(R.id.tv_price);
        hd.btnTop = (Button) view.findViewById(R.id.btn_top);
        hd.btnEdit = (Button) view.findViewById(R.id.btn_edit);
        hd.btnDel = (Button) view.findViewById(R.id.btn_del);
        view.setTag(hd);
    }

    /**
     * Tells the OperationListener which button in a row was pressed.
     */
    public static enum Op {
        TOP, EDIT, DEL
    }

    private class Hd {
        SimpleDraweeView imgHead;
        TextView tvTime, tvName, tvCollects, tvHits, tvPrice;
        Button btnTop, btnEdit, btnDel;
    }

    /**
     * Implemented by the screen that owns the list to act on a row's button press; it gets the
     * pressed Op together with the row's GoodsManage item.
     */
    public interface OperationListener {
        void onClick(Op op, GoodsManage goods);
    }
}
