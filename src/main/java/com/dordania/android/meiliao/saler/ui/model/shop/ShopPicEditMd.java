package com.dordania.android.meiliao.saler.ui.model.shop;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a goods or of the shop display, shown in one grid. The grid holds the list
 * getMds() returns, so it is changed in place, and it ends with one ImageMd.ADD tile while there
 * are fewer than HLConstant.numGoodsPic pictures.
 */
public class ShopPicEditMd {

    private List<ImageMd> mds = new ArrayList<ImageMd>();

    /**
     * The goods being edited; null for new goods and for shop pictures.
     */
    private GoodsEditDetail detail;

    /**
     * Replaces the pictures; null means none.
     */
    public void setMds(List<ImageMd> list) {
        mds.clear();
        if (list != null) {
            mds.addAll(list);
        }
        resetAdd();
    }

    public List<ImageMd> getMds() {
        return mds;
    }

    /**
     * True when there is at least one picture besides the add tile.
     */
    public boolean hasPic() {
        return !trimAdd().isEmpty();
    }

    /**
     * True when every picture (the add tile aside) has been uploaded.
     */
    public boolean uploadSuccess() {
        for (ImageMd e : trimAdd()) {
            if (TextUtils.isEmpty(e.getHttpPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A new list of the pictures without the add tile.
     */
    public List<ImageMd> trimAdd() {
        List<ImageMd> list = new ArrayList<ImageMd>();
        for (ImageMd e : mds) {
            if (!isAdd(e)) {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * The uploaded URLs joined by '|', e.g. "u1|u2".
     */
    public String getPics() {
        StringBuilder pics = new StringBuilder();
        for (ImageMd e : trimAdd()) {
            if (TextUtils.isNotEmpty(e.getHttpPath())) {
                if (pics.length() > 0) {
                    pics.append("|");
                }
                pics.append(e.getHttpPath());
            }
        }
        return pics.toString();
    }

    /**
     * Takes the gallery's choice: the picker returns every local picture chosen, so the local ones
     * held so far are replaced and the uploaded ones are kept.
     */
    public void addImage(List<ImageMd> list) {
        List<ImageMd> kept = new ArrayList<ImageMd>();
        for (ImageMd e : trimAdd()) {
            if (TextUtils.isNotEmpty(e.getHttpPath())) {
                kept.add(e);
            }
        }
        kept.addAll(list);
        setMds(kept);
    }

    /**
     * Adds one picture (from the camera) before the add tile.
     */
    public void addImage(ImageMd md) {
        List<ImageMd> list = trimAdd();
        list.add(md);
        setMds(list);
    }

    /**
     * Removes the first picture shown from this path: its httpPath when it has one, else its
     * sdkPath (as the image browser reports it).
     */
    public void removeImg(String url) {
        for (ImageMd e : mds) {
            String path = TextUtils.isEmpty(e.getHttpPath()) ? e.getSdkPath() : e.getHttpPath();
            if (!isAdd(e) && url.equals(path)) {
                mds.remove(e);
                break;
            }
        }
        resetAdd();
    }

    /**
     * Leaves exactly one add tile, at the end, when there is room for another picture.
     */
    private void resetAdd() {
        List<ImageMd> list = trimAdd();
        mds.clear();
        mds.addAll(list);
        if (mds.size() < HLConstant.numGoodsPic) {
            mds.add(new ImageMd(null, ImageMd.ADD));
        }
    }

    private boolean isAdd(ImageMd e) {
        return ImageMd.ADD.equals(e.getSdkPath());
    }

    public GoodsEditDetail getDetail() {
        return detail;
    }

    public void setDetail(GoodsEditDetail detail) {
        this.detail = detail;
    }
}
