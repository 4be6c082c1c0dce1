/*
 * Keeps a list of GoodsManage items, held by BaseMd, together with a keyword, a chosen
 * CategoryItem and an http path. The chosen category is turned into three forms: an id, a
 * propertyId:keyId string joined by '|', and a readable label built from the category name and the
 * value names.
 */
package com.dordania.android.meiliao.saler.ui.model.shop;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.base.BaseMd;

public class GoodsResultMd extends BaseMd<GoodsManage> {

    private String keyWord;

    private CategoryItem categoryItem;

    private String httpPath;

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    /**
     * Builds "name：v1、v2" from the category name and value names, then drops the last character.
     * For example, category A with values x and y gives "A：x、y". If the props hold no values, only
     * the trailing '：' is dropped, giving "A". No category or empty props gives "全部".
     */
    public String getCategoryName() {

        String name = "";
        if (categoryItem != null && CollectsUtil.isNotEmpty(categoryItem.getProps())) {

            name += categoryItem.getCategoryName() + "：";
            if (CollectsUtil.isNotEmpty(categoryItem.getProps())) {
                for (Property p : categoryItem.getProps()) {
                    if (CollectsUtil.isNotEmpty(p.getValues())) {
                        for (Values v : p.getValues()) {
                            name += v.getKeyName() + "、";
                        }
                    }
                }
            }
            if (name.length() > 1) {
                name = name.substring(0, name.length() - 1);
            }
        } else {
            name = "全部";
        }
        return name;
    }

    /**
     * Property 4 with value keys 1 and 2 gives "4:1|4:2". Without a category, or with no values,
     * the result is empty.
     */
    public String getProps() {

        String props = "";
        if (this.categoryItem != null) {
            if (CollectsUtil.isNotEmpty(categoryItem.getProps())) {
                for (Property p : categoryItem.getProps()) {
                    if (CollectsUtil.isNotEmpty(p.getValues())) {
                        for (Values v : p.getValues()) {
                            props += p.getPropertyId() + ":" + v.getKeyId() + "|";
                        }
                    }
                }
            }
            if (props.length() > 1) {
                props = props.substring(0, props.length() - 1);
            }
        }
        return props;
    }


    /* =============== get&set ============== */

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Integer getCategoryId() {
        // Falls back to HLConstant._ID when no category is chosen, instead of returning null.
        return this.categoryItem != null ? categoryItem.getCategoryId() : HLConstant._ID;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }
}
