/*
 * Keeps a list of GoodsManage items, held by BaseMd, together with a keyword and a chosen
 * CategoryItem. getCategoryId and getProps turn the chosen category into an id and an encoded
 * property string. remove drops one loaded item by its product id.
 */
package com.dordania.android.meiliao.saler.ui.model.shop;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.base.BaseMd;

public class GoodsManageMd extends BaseMd<GoodsManage> {

    private String keyWord;

    private CategoryItem categoryItem;

    public Integer getCategoryId() {
        // When no category is chosen, the id is HLConstant._ID rather than null.
        return this.categoryItem != null ? categoryItem.getCategoryId() : HLConstant._ID;
    }

    /**
     * Encodes each chosen value as propertyId:keyId and joins them with '|'. For example, property
     * 3 with values 7 and 8 gives "3:7|3:8". Properties without values add nothing, and no
     * category or no values gives an empty string.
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

    public void remove(Integer goodsId) {

        if (isEmpty()) {
            return;
        }

        // The break right after the removal ends the loop, because the list has just changed under
        // its iterator. Only the first item with a matching product id is removed.
        for (GoodsManage g : getItems()) {
            if (g.getProductId().equals(goodsId)) {
                remove(g);
                break;
            }
        }
    }


    /* =============== get&set ============== */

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
}
