/*
 * Turns each Values into a tag view for a FlowLayout. Selected items get white text on
 * bg_property_down, and the others get normal text on bg_property_up, each labelled with its key
 * name.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class PropertyAdapter extends TagAdapter<Values> {

    private Context context;
    private FlowLayout layout;
    public PropertyAdapter(Context context, FlowLayout layout, List<Values> datas) {
        super(datas);
        this.context = context;
        this.layout = layout;
    }

    @Override
    public View getView(FlowLayout parent, int position, Values v) {
        // Inflating against the parent without attaching keeps item_property's layout params. The
        // layout's root must be a TextView for this cast to succeed. A fresh view is built on
        // every call, so its look always matches the current isSelect value.
        final TextView tvName = (TextView) LayoutInflater.from(context).inflate(R.layout.item_property, parent, false);
        if (v.isSelect()) {
            tvName.setTextColor(context.getResources().getColor(R.color.white));
            tvName.setBackgroundResource(R.drawable.bg_property_down);
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.text_normal));
            tvName.setBackgroundResource(R.drawable.bg_property_up);
        }
        tvName.setText(v.getKeyName());
        return tvName;
    }
}
