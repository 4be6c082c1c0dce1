/*
 * Declares asynchronous category lookups: results arrive through the HLRsp callback, as a list of
 * categories or a single property item, never as return values.
 */
package com.dordania.android.meiliao.saler.domain.service.stock;

import android.content.Context;

import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;

import java.util.List;

public interface ICategoryService {
	
	void findCategory(Context context, HLRsp<List<Category>> rsp);
	
	void findCategoryProperty(Context context, boolean isShow, Integer propCategoryId, HLRsp<CategoryItem> rsp);

}
