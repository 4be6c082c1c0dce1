/*
 * Shows ImageMd items as square thumbnails in a picker, with a border that marks which ones are
 * selected. The thumbnails are loaded through the ImageLoader passed to the constructor with the
 * shared small-image reuse settings. getView inflates item_image_select and sizes the thumbnail
 * once through initView, or reuses a recycled row's holder from its tag. Every bind reloads the
 * image and resets the border from getIsSelect.
 */
package com.dordania.android.meiliao.saler.ui.view.adapter.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.util.cube.ImageSize;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.List;

public class ImageSelectAdapter extends BaseArrayAdapter<ImageMd> {

    /**
     * Supplied by the caller and shared by every row; each CubeImageView loads its image through
     * it.
     */
    private ImageLoader imageLoader;

    public ImageSelectAdapter(Context context, List<ImageMd> list, ImageLoader imageLoader) {
        super(context, list);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hd hd;
        if (view == null) {
            view = inflater.inflate(R.layout.item_image_select, null);
            hd = new Hd();
            initView(view, hd);
        } else {
            hd = (Hd) view.getTag();
        }
        ImageMd image = getItem(i);
        // The image comes from the ImageMd's local path, and ImageSize.sSmallImageReuseInfo sets
        // how it is decoded and reused.
        hd.imgHead.loadImage(imageLoader, image.getSdkPath(), ImageSize.sSmallImageReuseInfo);
        // Both branches set the background, so a recycled row never keeps the border of its
        // previous item.
        if (image.getIsSelect())
            hd.lytParent.setBackgroundResource(R.drawable.bg_border_img_down);
        else
            hd.lytParent.setBackgroundResource(R.drawable.bg_border_img_up);
        return view;
    }

    private void initView(View view, Hd hd) {
        hd.imgHead = (CubeImageView) view.findViewById(R.id.img_head);
        hd.imgHead.setScaleType(ImageView.ScaleType.FIT_XY);
        hd.lytParent = (LinearLayout) view.findViewById(R.id.lyt_parent);
        // Four thumbnails share the width left after 56dp is taken off. For example, if getWidth
        // gives 1080 and dip2px(56) gives 168, each side is (1080 - 168) / 4 = 228 pixels; FIT_XY
        // stretches each image to fill that square.
        int width = DipUtil.getWidth(context) - DipUtil.dip2px(context, 56);
        hd.imgHead.getLayoutParams().height = width / 4;
        hd.imgHead.getLayoutParams().width = width / 4;
        view.setTag(hd);
    }

    private class Hd {
        CubeImageView imgHead;
        LinearLayout lytParent;
    }
}
