/*
 * Shows a list of image path strings as 40 by 40 SimpleDraweeView thumbnails with rounded corners.
 * The drawee itself serves as the row's view holder.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;

import java.util.List;

public class SalerImageAdapter extends BaseArrayAdapter<String> {

    public SalerImageAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView img;
        // Sizing happens only when a row is first inflated; a recycled row keeps the size it was
        // given then.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image, null);
            img = (SimpleDraweeView) convertView.findViewById(R.id.img_head);
            img.getLayoutParams().height = DipUtil.dip2px(context, 40);
            img.getLayoutParams().width = DipUtil.dip2px(context, 40);
            // The drawee is stored directly as the tag, so no separate holder class is needed.
            convertView.setTag(img);
        } else {
            img = (SimpleDraweeView) convertView.getTag();
        }
        String path = getItem(position);
        // A null or empty path becomes an empty string, so Uri.parse always receives a non-null
        // value.
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        img.setImageURI(Uri.parse(path));
        // A corner radius of 20 on a 40 by 40 view is half of each side, so the thumbnail is drawn
        // as a circle.
        img.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(DipUtil.dip2px(context, 20)));//全部圆角
        return convertView;
    }
}
