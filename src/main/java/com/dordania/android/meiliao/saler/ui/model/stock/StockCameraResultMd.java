/*
 * Holds the query state for a camera search result over StockCamera items: keyword, type, selected
 * category and the picture's saved path. From the selected CategoryItem it derives a display
 * label, the category id and the property query string.
 */
package com.dordania.android.meiliao.saler.ui.model.stock;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockCamera;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.base.BaseMd;

public class StockCameraResultMd extends BaseMd<StockCamera> {

    private String keyWord;
    private CategoryItem categoryItem;
    private String type;
    //保存地址
    private String httpPath;

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    /**
     * Builds the category name, a full-width colon, then each value name followed by a list mark,
     * and drops the last character. Name X with values A and B gives X：A、B; with no values the
     * colon is dropped, leaving X. No category gives the fixed all-categories label.
     */
    public String getCategoryName() {
        String name = "";
        if (categoryItem != null) {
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
     * Falls back to HLConstant._ID when no category is selected.
     */
    public Integer getCategoryId() {
        return categoryItem != null ? categoryItem.getCategoryId() : HLConstant._ID;
    }

    /**
     * Same encoding as elsewhere: each selected value adds propertyId:keyId, joined by '|', so
     * property 3 with value 7 gives 3:7; no category gives an empty string.
     */
    public String getProps() {
        String property = "";
        if (categoryItem != null) {
            if (CollectsUtil.isNotEmpty(categoryItem.getProps())) {
                for (Property p : categoryItem.getProps()) {
                    if (CollectsUtil.isNotEmpty(p.getValues())) {
                        for (Values v : p.getValues()) {
                            property += p.getPropertyId() + ":" + v.getKeyId() + "|";
                        }
                    }
                }
            }
            if (property.length() > 1) {
                property = property.substring(0, property.length() - 1);
            }
        }
        return property;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
