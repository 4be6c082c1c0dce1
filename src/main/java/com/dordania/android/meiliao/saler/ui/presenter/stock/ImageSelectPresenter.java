/*
 * Backs an image picker. The constructor reads every image path from the device MediaStore, newest
 * first, marks those matching the incoming JSON selection, and shows the list with a selected
 * count. Taps go through setSelect: multi mode caps selection at requireCount, while single mode
 * (requireCount of 1 or less) keeps only the tapped image selected. onFinishSelect gathers the
 * marked images and returns them as a list, or as one image in single mode.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IImageSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>图片选择Presenter </b>
 *
 */
public class ImageSelectPresenter {
    private IImageSelectView    view;
    private List<ImageMd>       imageMds;
    private int                 requireCount  = 0;
    /**
     * Selected count in multi mode. It starts at the size of the incoming selection rather than at
     * the number of matches found on the device.
     */
    private int                 count         = 0;
    private Context             context;
    private boolean             single        = false;

    /**
     * Instantiates a new Image select presenter.
     *
     * @param context      the context
     * @param view         the view
     * @param selectImages the select images
     * @param requireCount the require count
     */
    public ImageSelectPresenter(Context context, IImageSelectView view, String selectImages,
                                int requireCount) {
        this.view = view;
        this.context = context;
        this.requireCount = requireCount;
        if (requireCount <= 1) {
            single = true;
        }

        // Local images must be loaded before matching. The inner break stops at the first image
        // with the same path, and entries with an empty path never match.
        List<ImageMd> selectMds = JsonUtil.fromJsonList(selectImages, ImageMd.class);
        findLocalImage();
        if (CollectsUtil.isNotEmpty(selectMds)) {
            count = selectMds.size();
            if (CollectsUtil.isNotEmpty(imageMds)) {
                for (ImageMd selectMd : selectMds) {
                    for (ImageMd imageMd : imageMds) {
                        if (TextUtils.isNotEmpty(imageMd.getSdkPath()) && TextUtils
                                .isNotEmpty(selectMd.getSdkPath())) {
                            if (imageMd.getSdkPath().equals(selectMd.getSdkPath())) {
                                imageMd.setIsSelect(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

        view.setImageCount(count);
        view.setList(imageMds);
    }

    /**
     * Sets select.
     *
     * @param md the md
     */
    public void setSelect(ImageMd md) {
        // Once count reaches requireCount, only taps on already selected images are accepted,
        // which can only deselect. Single mode has no count: a tap replaces the selection.
        if (!single && count >= requireCount) {
            if (md.getIsSelect()) {
                select(md);
            }
        } else {
            select(md);
        }
        view.setImageCount(count);
    }

    /**
     * On finish select.
     */
    public void onFinishSelect() {
        List<ImageMd> selects = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(imageMds)) {
            for (ImageMd imageMd : imageMds) {
                if (imageMd.getIsSelect()) {
                    selects.add(imageMd);
                }
            }
        }

        if (CollectsUtil.isNotEmpty(selects)) {
            // A requireCount above 1 returns every marked image. Otherwise only the first in
            // MediaStore order is returned. Nothing is sent when no image is marked.
            if (requireCount > 1) {
                view.onSelectFinish(selects);
            } else {
                view.onSelectOne(selects.get(0));
            }
        }
    }

    /**
     * Single mode marks only the image whose path equals the tapped one, clears all others and
     * leaves count alone. Multi mode flips the matching image and adjusts count. For example, with
     * count 2, picking a third image makes it 3, and tapping it again returns it to 2.
     */
    private void select(ImageMd md) {
        if (CollectsUtil.isNotEmpty(imageMds)) {
            for (ImageMd imageMd : imageMds) {
                if (single) {
                    if (md.getSdkPath().equals(imageMd.getSdkPath())) {
                        imageMd.setIsSelect(true);
                    } else {
                        imageMd.setIsSelect(false);
                    }
                } else {
                    if (md.getSdkPath().equals(imageMd.getSdkPath())) {
                        imageMd.setIsSelect(!imageMd.getIsSelect());
                        if (!imageMd.getIsSelect()) {
                            count--;
                        } else {
                            count++;
                        }
                    }
                }
            }
        }
    }

    private void findLocalImage() {
        imageMds = new ArrayList<>();
        CursorLoader loader = new CursorLoader(context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        // loadInBackground runs the query synchronously on the calling thread, so the list is
        // complete before the constructor matches selections.
        Cursor c = loader.loadInBackground();
        while (c.moveToNext()) {
            imageMds.add(new ImageMd(null, "file://" + c.getString(0)));
        }
        c.close();
    }

}
