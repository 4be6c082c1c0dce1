/*
 * Holds a request form with category, property string, contact number, quantity, unit, memo, voice
 * URL and a list of images. The constructor starts the image list with only an ADD entry, an
 * ImageMd whose sdk path is ImageMd.ADD. addImage and removeImage put such an entry back at the
 * end. localImages gives the entries still without an http path, and onCheck checks the form
 * fields in a fixed order.
 */
package com.dordania.android.meiliao.saler.ui.model.shop;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.ArrayList;
import java.util.List;

public class PublishMd {

    private Integer userId; // 发布用户的ID

    private Integer categoryId = HLConstant._ID; // 货盘所属的分类

    private String props; // 货盘属性集合 格式(1:1|1:2|1:3)

    private List<ImageMd> imgMds; // 货盘图片的操作类

    private String voiceUrl; // 语音

    private String mobile; // 联系电话

    private int requireNum; // 采购量

    private String requireUnit; // 采购单位

    private String memo; // 备注


    public PublishMd() {
        ImageMd md = new ImageMd(null, ImageMd.ADD);
        this.imgMds = new ArrayList<ImageMd>();
        imgMds.add(md);
    }

    /**
     * First drops every entry without an http path, including the ADD entry, then appends mds. It
     * adds one ADD entry only while the count is below HLConstant.numGoodsPic. For example, with 2
     * uploaded images and 3 new ones the list holds 5, and the ADD entry follows when 5 <
     * numGoodsPic.
     */
    public void addImage(List<ImageMd> mds) {
        removeLocal();
        imgMds.addAll(mds);
        if (this.imgMds.size() < HLConstant.numGoodsPic)
            imgMds.add(new ImageMd(null, ImageMd.ADD));
    }

    /**
     * Removes the first image whose http path, or else sdk path, equals path, and puts the ADD tile
     * back at the end when it is missing.
     */
    public void removeImage(String path) {
        for (ImageMd md : imgMds) {
            if (path != null && path.equals(TextUtils.isEmpty(md.getHttpPath()) ? md.getSdkPath() : md.getHttpPath())) {
                // The break right after remove ends the loop before the iterator sees the changed
                // list, so only the first match is removed.
                imgMds.remove(md);
                break;
            }
        }
        // Only the last entry is checked for ADD, and an empty list also gets one.
        if (imgMds.isEmpty() || !ImageMd.ADD.equals(imgMds.get(imgMds.size() - 1).getSdkPath()))
            imgMds.add(new ImageMd(null, ImageMd.ADD));
    }

    /**
     * Picks local images not yet uploaded: entries with no http path and an sdk path other than
     * ADD. Entries with a null sdk path are skipped, and a new list is returned while imgMds is
     * left as it is.
     */
    public List<ImageMd> localImages() {
        List<ImageMd> images = new ArrayList<ImageMd>();
        for (ImageMd md : imgMds) {
            if (TextUtils.isEmpty(md.getHttpPath()) && md.getSdkPath() != null && !md.getSdkPath().equals(ImageMd.ADD)) {
                images.add(md);
            }
        }
        return images;
    }

    /**
     * Joins the http paths of the uploaded images with '|'; local-only entries are left out.
     */
    public String getProductPics() {
        String pics = "";
        if (CollectsUtil.isNotEmpty(imgMds)) {
            for (ImageMd e : imgMds) {
                if (TextUtils.isNotEmpty(e.getHttpPath()))
                    pics += e.getHttpPath() + "|";
            }
            if (pics.length() > 0) {
                pics = pics.substring(0, pics.length() - 1);
            }
        }
        return pics;
    }

    /**
     * Rebuilds the same list in place with clear and addAll, so a list handed in through setImgMds
     * or out through getImgMds sees the change.
     */
    private void removeLocal() {
        List<ImageMd> mds = new ArrayList<ImageMd>();
        for (ImageMd md : imgMds) {
            if (TextUtils.isNotEmpty(md.getHttpPath())) {
                mds.add(md);
            }
        }
        imgMds.clear();
        imgMds.addAll(mds);
    }

    /**
     * Checks in this order: a category id other than HLConstant._ID, a non-empty props string
     * (both give the same message), requireNum not 0, then a mobile number. The first failure is
     * returned.
     */
    public CheckModel onCheck() {

        CheckModel model;
        if (categoryId.equals(HLConstant._ID)) {
            model = new CheckModel(false, "请选择类别");
        } else if (TextUtils.isEmpty(props)) {
            model = new CheckModel(false, "请选择类别");
        } else if (requireNum == 0) {
            model = new CheckModel(false, "采购数量必须大于0");
        } else if (TextUtils.isEmpty(mobile)) {
            model = new CheckModel(false, "请输入联系电话");
        } else {
            model = new CheckModel(true, null);
        }
        return model;
    }

    /* ============= get&set ============ */

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public int getRequireNum() {
        return requireNum;
    }

    public void setRequireNum(int requireNum) {
        this.requireNum = requireNum;
    }

    public String getRequireUnit() {
        return requireUnit;
    }

    public void setRequireUnit(String requireUnit) {
        this.requireUnit = requireUnit;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public List<ImageMd> getImgMds() {
        return imgMds;
    }

    public void setImgMds(List<ImageMd> imgMds) {
        this.imgMds = imgMds;
    }
}
