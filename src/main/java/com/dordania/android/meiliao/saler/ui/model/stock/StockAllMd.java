/*
 * Holds the search filters for a stock list (keyword, property string, type and selected category)
 * on top of BaseMd's StockAll items. Category id and property query are derived from the selected
 * CategoryItem, not stored separately.
 */
package com.dordania.android.meiliao.saler.ui.model.stock;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.base.BaseMd;

public class StockAllMd extends BaseMd<StockAll> {
	private String keyWord;
	private String property;
	private String type;
	private CategoryItem categoryItem;

	/**
	 * Falls back to HLConstant._ID when no category is selected.
	 */
	public Integer getCategoryId() {
		return categoryItem != null ? categoryItem.getCategoryId() : HLConstant._ID;
	}

	/**
	 * Emits one propertyId:keyId pair per selected value, joined by '|': property 3 with values 7
	 * and 9 gives 3:7|3:9. No category or no values gives an empty string; the local variable
	 * shadows the property field, which is never read here.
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

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public CategoryItem getCategoryItem() {
		return categoryItem;
	}

	public void setCategoryItem(CategoryItem categoryItem) {
		this.categoryItem = categoryItem;
	}
}
