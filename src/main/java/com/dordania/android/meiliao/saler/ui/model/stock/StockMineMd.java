/*
 * Holds filters for the user's own stock list. Category and property are fixed to HLConstant._ID
 * and an empty string, so only keyword and type vary.
 */
package com.dordania.android.meiliao.saler.ui.model.stock;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.ui.model.base.BaseMd;

public class StockMineMd extends BaseMd<StockAll> {
	private String keyWord;
	private String type;

	public Integer getCategoryId() {
		return HLConstant._ID;
	}

	public String getProperty() {
		return "";
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Removes only the first item whose order id equals orderId; each item visited needs a
	 * non-null order id.
	 */
	public void remove(Integer orderId) {
		if (!isEmpty()) {
			for (StockAll e:getItems()) {
				if (e.getOrderId().equals(orderId)) {
					remove(e);
					break;
				}
			}
		}
	}
}
