/*
 * Binds a list of ImageMd items to 80 by 80 image cells. An item whose local path equals
 * ImageMd.ADD is drawn as an add tile instead of a picture. getView reuses recycled rows through
 * an Hd holder kept in the row's tag, then shows either the add tile, the local image or the
 * remote image. All cells load their pictures through the single ImageLoader the caller passes in.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.List;

public class OrderImageAdapter extends BaseArrayAdapter<ImageMd> {

    /**
     * Loader shared by every cell's CubeImageView; it is set only in the constructor.
     */
    private ImageLoader imageLoader;

    public OrderImageAdapter(Context context, List<ImageMd> datas, ImageLoader imageLoader) {
        super(context, datas);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hd hd;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_image, null);
            hd = new Hd();
            initView(convertView, hd);
        } else {
            hd = (Hd) convertView.getTag();
        }
        ImageMd md = getItem(position);
        // A non-empty local path takes priority. With an empty local path the cell falls back to
        // getHttpPath.
        if (TextUtils.isNotEmpty(md.getSdkPath())) {
            if (md.getSdkPath().equals(ImageMd.ADD)) {
                // Both views get their visibility set in every branch, because a recycled row
                // keeps whatever visibility the previous item left on it.
                hd.lytAdd.setVisibility(View.VISIBLE);
                hd.imgHead.setVisibility(View.GONE);
            } else {
                hd.lytAdd.setVisibility(View.GONE);
                hd.imgHead.setVisibility(View.VISIBLE);
                hd.imgHead.loadImage(imageLoader, md.getSdkPath());
            }
        } else {
            hd.lytAdd.setVisibility(View.GONE);
            hd.imgHead.setVisibility(View.VISIBLE);
            hd.imgHead.loadImage(imageLoader, md.getHttpPath());
        }
        return convertView;
    }

    /**
     * Runs once per newly inflated row. The tag set here is what getView casts back on reuse, so a
     * row must pass through here before it can be recycled.
     */
    private void initView(View view, Hd hd) {
        hd.imgHead = (CubeImageView) view.findViewById(R.id.img_head);
        hd.lytAdd = (LinearLayout) view.findViewById(R.id.lyt_add);
        hd.imgHead.getLayoutParams().height = DipUtil.dip2px(context, 80);
        hd.imgHead.getLayoutParams().width = DipUtil.dip2px(context, 80);
        view.setTag(hd);
    }

    private class Hd {
        CubeImageView imgHead;
        LinearLayout lytAdd;
    }
}
