/*
 * Collects the fields of a goods publishing form, checks them, and turns the category and images
 * into strings. onCheck tests category, pictures, item number and price in that order. It returns
 * a CheckModel with the first failing message, or success. The image list may contain an entry
 * whose sdk path is ImageMd.ADD: hasPics ignores it, while getPics and uploadSuccess look only at
 * http paths. getProps and getPics both join their parts with '|' and drop the last separator.
 */
package com.dordania.android.meiliao.saler.ui.model.shop;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;

import java.util.List;

public class GoodsPublishMd {

    public static final int PRIVATE = 0;

    public static final int PUBLIC = 1;

    private Integer goodsId = HLConstant._ID;

    private String model; // 货号

    private String price; // 价格

    private String priceUnit; // 单位

    private Integer weight = 0; // 重量

    private Integer width = 0; // 宽

    private String desc; // 备注

    private CategoryItem item;

    /**
     * The default -1 is neither PRIVATE nor PUBLIC, and onCheck does not look at this field.
     */
    private int authority = -1; // 是否公开 0私 1公

    private List<ImageMd> mds; // 图像集合


    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public CheckModel onCheck() {

        // This local shadows the model field, so the item-number check below must use this.model.
        CheckModel model;
        if (item == null) {
            model = new CheckModel(false, "请选择商品类别");
        } else if (!hasPics()) {
            model = new CheckModel(false, "请至少选择一张图片");
        } else if (TextUtils.isEmpty(this.model)) {
            model = new CheckModel(false, "请输入货号");
        } else {
            // matches needs the whole string to fit the pattern: "12", "12." and "12.5" pass,
            // while ".5", "-3" and "1,000" fail.
            boolean match = this.price.matches("[0-9]+\\.?[0-9]*"); // 整数或小数
            if (!match) {
                model = new CheckModel(false, "请填入正确的价格(小数或整数)");
            } else {
                model = new CheckModel(true, null);
            }
        }
        return model;
    }

    /**
     * An entry counts if it has an http path, or a local sdk path other than ImageMd.ADD. A list
     * holding only the ADD entry counts as having no pictures.
     */
    private boolean hasPics() {
        if (CollectsUtil.isNotEmpty(this.mds)) {
            for (ImageMd e : mds) {
                if (TextUtils.isNotEmpty(e.getHttpPath()) || (TextUtils.isNotEmpty(e.getSdkPath()) && !e.getSdkPath().equals(ImageMd.ADD))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns true only when every entry has an http path; a null or empty list also gives true.
     */
    public boolean uploadSuccess() {
        boolean finish = true;
        if (CollectsUtil.isNotEmpty(this.mds)) {
            for (ImageMd md : mds) {
                if (TextUtils.isEmpty(md.getHttpPath())) {
                    finish = false;
                    break;
                }
            }
        }
        return finish;
    }

    private void removeDef() {
        if (CollectsUtil.isNotEmpty(this.mds)) {
            for (int i = 0; i < mds.size(); i++) {
                ImageMd e = mds.get(i);
                if (TextUtils.isNotEmpty(e.getSdkPath()) && e.getSdkPath().equals(ImageMd.ADD)) {
                    mds.remove(i);
                }
            }
        }
    }

    /**
     * Joins only the http paths, so images that are not yet uploaded and the ADD entry are left
     * out. For example, paths a and b give "a|b".
     */
    public String getPics() {
        String value = "";
        if (CollectsUtil.isNotEmpty(this.mds)) {
            for (ImageMd e : mds) {
                if (TextUtils.isNotEmpty(e.getHttpPath())) {
                    value += e.getHttpPath() + "|";
                }
            }

            if (value.length() > 0) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    /**
     * Uses the same propertyId:keyId encoding joined by '|'. For example, property 2 with value
     * keys 5 and 6 gives "2:5|2:6"; no category or no values gives "".
     */
    public String getProps() {

        String props = "";
        if (this.item != null) {
            if (CollectsUtil.isNotEmpty(item.getProps())) {
                for (Property p : item.getProps()) {
                    if (CollectsUtil.isNotEmpty(p.getValues()))
                        for (Values v : p.getValues()) {
                            props += p.getPropertyId() + ":" + v.getKeyId();
                            props += "|";
                        }
                }
            }
            if (props.length() > 0) {
                props = props.substring(0, props.length() - 1);
            }
        }

        return props;
    }

    /* ============ get&set ============= */

    public CategoryItem getItem() {
        return item;
    }

    public void setItem(CategoryItem item) {
        this.item = item;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }


    public List<ImageMd> getMds() {
        return mds;
    }

    public void setMds(List<ImageMd> mds) {
        this.mds = mds;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
