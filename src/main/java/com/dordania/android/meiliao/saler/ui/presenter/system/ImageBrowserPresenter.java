/*
 * Turns a JSON list of images into a pager of full-size image views plus one indicator dot per
 * image, hands both lists to the view, and keeps them in step when the user deletes an image. The
 * constructor parses the JSON into imageMds and builds a view and a dot for each image at the same
 * index, storing both lists in an ImageBrowserMd. onRemove deletes the same index from that model
 * and from imageMds, so the two must stay index-aligned. Each removal is also broadcast through
 * HLIntent.onRemovePic with the image's path.
 */
package com.dordania.android.meiliao.saler.ui.presenter.system;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.CircleImageView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.model.system.ImageBrowserMd;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.view.system.IImageBrowserView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserPresenter {

    private Context context;
    private IImageBrowserView view;
    private ImageBrowserMd md;
    /**
     * Parsed image records. Index i matches page i and dot i in md, and the list shrinks in step
     * with onRemove.
     */
    private List<ImageMd> imageMds;

    public ImageBrowserPresenter(Context context, IImageBrowserView view, String imgJson, int pos) {
        this.view = view;
        this.context = context;
        this.imageMds = JsonUtil.fromJsonList(imgJson, ImageMd.class);
        md = new ImageBrowserMd();
        // With an empty list nothing is built, and the view receives no lists and no page size.
        if (CollectsUtil.isNotEmpty(imageMds)) {
            // 生成views和points
            List<ImageView> views = new ArrayList<>();
            List<CircleImageView> points = new ArrayList<>();
            for (int i = 0; i < imageMds.size(); i++) {
                // 生成points
                CircleImageView circleImageView = new CircleImageView(context);
                // Each dot is a square half of dip2px_12 wide, with that same width as its left
                // and right margin, so adjacent dots sit two dot-widths apart.
                int width = DipUtil.dip2px_12(context) / 2;
                LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(width, width);
                pm.leftMargin = width;
                pm.rightMargin = width;
                circleImageView.setImageResource(R.mipmap.guide_point_normal);
                circleImageView.setLayoutParams(pm);
                points.add(circleImageView);
                // 生成图片
                ImageView imgView = new ImageView(context);
                LinearLayout.LayoutParams pm1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imgView.setLayoutParams(pm1);
                ImageMd imageMd = imageMds.get(i);
                // The HTTP path is used when it is non-empty; otherwise the local SDK path is
                // loaded.
                String path = TextUtils.isEmpty(imageMd.getHttpPath()) ? imageMd.getSdkPath() : imageMd.getHttpPath();
                ImageLoader.getInstance().displayImage(path, imgView);
                views.add(imgView);
            }
            md.setPoints(points);
            md.setViews(views);
            view.setViewList(views, points);
            // pos is the page to open first, and it is passed on without being checked against the
            // list size.
            view.setImageSize(pos, imageMds.size());
        }
    }

    public void onRemove(int pos) {
        // The index that md.removeView returns becomes the page shown afterwards.
        int remove = md.removeView(pos);
        // The size check keeps an out-of-range pos from throwing here, but md has already been
        // updated before this guard.
        if (CollectsUtil.isNotEmpty(imageMds) && imageMds.size() > pos) {
            ImageMd imageMd = imageMds.get(pos);
            String path = TextUtils.isEmpty(imageMd.getHttpPath()) ? imageMd.getSdkPath() : imageMd.getHttpPath();
            context.sendBroadcast(HLIntent.onRemovePic(path));
            imageMds.remove(pos);
        }
        view.setViewList(md.getViews(), md.getPoints());
        view.onRemoveSuccess(md.getViews().size());
        // With no images left, only onRemoveSuccess(0) is sent and no page size is set.
        if (md.getViews().size() > 0) {
            view.setImageSize(remove, md.getViews().size());
        }
    }
}
