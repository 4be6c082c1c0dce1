/*
 * Binds a two-level list of Category items: groups act as red section headers and children are
 * selectable entries with an icon. Both levels inflate item_category and cache a holder in the
 * row's tag, but they style it differently. Groups hide the icon and check mark once, when the row
 * is inflated. Children set icon, text size, padding, background and check mark on every bind, so
 * a recycled child row never keeps an earlier selection.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.adapter.BaseExpendAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;

import java.util.List;

public class CategoryAdapter extends BaseExpendAdapter<Category, Category> {

    /**
     * group holds the headers and child holds one list of entries per header, taken in the same
     * order, as BaseExpendAdapter's group and child lists.
     */
    public CategoryAdapter(Context context, List<Category> group, List<List<Category>> child) {
        super(context, group, child);
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        Hd hd;
        if (view == null) {
            hd = new Hd();
            view = inflater.inflate(R.layout.item_category, null);
            hd.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
            hd.tvName = (TextView) view.findViewById(R.id.tv_name);
            hd.lytRoot = (FrameLayout) view.findViewById(R.id.lyt_root);
            hd.imgSelect = (ImageView) view.findViewById(R.id.img_select);
            hd.lytParent = (LinearLayout) view.findViewById(R.id.lyt_parent);
            // Icon and check mark are hidden only at inflation; group binds never show them, so a
            // recycled group row stays without them.
            hd.imgSelect.setVisibility(View.GONE);
            hd.imgHead.setVisibility(View.GONE);
            view.setTag(hd);
        } else {
            hd = (Hd) view.getTag();
        }
        Category category = getGroup(groupPosition);
        hd.tvName.setText(category.getCategoryName());
        int padding = DipUtil.dip2px_16(context);
        // setTextSize(float) takes scaled pixels, so headers use 16sp against 14sp for children,
        // with dip2px_16 above and below the text.
        hd.tvName.setTextSize(16f);
        hd.tvName.setPadding(0, padding, 0, padding);
        hd.lytRoot.setBackgroundResource(R.color.red);
        hd.lytParent.setGravity(Gravity.CENTER);
        hd.tvName.setTextColor(context.getResources().getColor(R.color.white));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        Hd hd;
        if (view == null) {
            hd = new Hd();
            view = inflater.inflate(R.layout.item_category, null);
            hd.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
            hd.tvName = (TextView) view.findViewById(R.id.tv_name);
            hd.lytRoot = (FrameLayout) view.findViewById(R.id.lyt_root);
            hd.imgSelect = (ImageView) view.findViewById(R.id.img_select);
            view.setTag(hd);
        } else {
            hd = (Hd) view.getTag();
        }
        // Child rows do not look up lytParent, so that holder field stays null for them; only
        // group rows use it.
        Category category = getChild(groupPosition, childPosition);
        // The icon is made visible on every child bind because the holder does not record which
        // level created the row.
        hd.imgHead.setVisibility(View.VISIBLE);
        if (category.isMultiSelect()) {
            hd.imgHead.setImageURI(Uri.parse("res://" + HLConstant.APP_NAME + "/" + R.mipmap.ic_multi_select));
        } else {
            hd.imgHead.setImageURI(Uri.parse(TextUtils.isEmpty(category.getCategoryIcon()) ? "" : category.getCategoryIcon()));
        }
        hd.tvName.setText(category.getCategoryName());
        int padding = DipUtil.dip2px_12(context);
        hd.tvName.setTextSize(14f);
        hd.tvName.setPadding(0, padding, 0, padding);
        // Both branches set the check mark and the background, so a recycled row always matches
        // the current isSelect: white with the mark when selected, app_bg without it otherwise.
        if (category.isSelect()) {
            hd.imgSelect.setVisibility(View.VISIBLE);
            hd.lytRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            hd.lytRoot.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
            hd.imgSelect.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the views found in item_category. lytParent is filled only for group rows.
     */
    public class Hd {
        SimpleDraweeView imgHead;
        TextView tvName;
        FrameLayout lytRoot;
        ImageView imgSelect;
        LinearLayout lytParent;
    }
}
