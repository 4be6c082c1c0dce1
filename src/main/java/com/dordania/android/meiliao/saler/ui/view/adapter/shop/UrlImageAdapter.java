/*
 * Shows a list of image URL strings as square pictures, one per row. The side length comes from
 * the constructor, either the caller's value or dip2px of 72, and is applied only when item_image
 * is inflated. A recycled row keeps its image view in its tag and is only given a new URL.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.shop;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;

import java.util.List;

public class UrlImageAdapter extends BaseArrayAdapter<String> {

    /**
     * Side length in pixels, used for both height and width so the picture stays square.
     */
    private int width;

    public UrlImageAdapter(Context context, List<String> list) {
        super(context, list);
        width = DipUtil.dip2px(context, 72);
    }

    public UrlImageAdapter(Context context, List<String> list, int width) {
        super(context, list);
        this.width = width;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SimpleDraweeView imageView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_image, null);
            imageView = (SimpleDraweeView) view.findViewById(R.id.img_head);
            imageView.getLayoutParams().height = width;
            imageView.getLayoutParams().width = width;
            view.setTag(imageView);
        } else {
            imageView = (SimpleDraweeView) view.getTag();
        }
        String url = getItem(i);
        // An empty URL, as judged by TextUtils.isEmpty, is replaced by an empty string so
        // Uri.parse always gets a string.
        if (TextUtils.isEmpty(url))
            url = "";
        imageView.setImageURI(Uri.parse(url));
        return view;
    }
}
