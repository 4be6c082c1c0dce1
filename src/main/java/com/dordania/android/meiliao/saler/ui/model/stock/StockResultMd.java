/*
 * Holds the query state for a stock search result over StockAll items: keyword, type and selected
 * category. From the category it derives a display label, the category id and the property query
 * string.
 */
package com.dordania.android.meiliao.saler.ui.model.stock;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.base.BaseMd;

public class StockResultMd extends BaseMd<StockAll> {

	private String keyWord;
	private CategoryItem categoryItem;
	private String type;

	/**
	 * A category with no props counts as none and gets the fixed all-categories label. Otherwise
	 * it builds name, full-width colon, then each value name with a list mark, dropping the last
	 * character: X with A and B gives X：A、B, and props without values leave just X.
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

	public Integer getCategoryId() {
		return categoryItem != null ? categoryItem.getCategoryId() : HLConstant._ID;
	}

	/**
	 * Each selected value adds propertyId:keyId, joined by '|', so 3 with 7 and 9 gives 3:7|3:9.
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
