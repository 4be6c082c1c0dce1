/*
 * Fetches stock categories, and the properties of one category, from the server and hands the
 * parsed results to an HLRsp callback. Each method sends a GET JsonRequest. Its handler checks the
 * reply with the inherited isSuccess, then either parses a named JSON field and calls onSuccess,
 * or calls onFailure with a fixed LOGIC message. A transport failure becomes HttpError.HTTP.
 */
package com.dordania.android.meiliao.saler.domain.service.stock;

import android.content.Context;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.base.ServiceBase;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.JsonRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

import java.util.List;

public class CategoryService extends ServiceBase implements ICategoryService {
	
	/**
	 * A null context skips show, but both handlers still call dismiss, and they call it only after
	 * rsp has returned.
	 */
	public void findCategory(Context context, final HLRsp<List<Category>> rsp) {
		if (context != null) {
			show(context, "加载中 ...");
		}
		new JsonRequest("category", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					List<Category> list = JsonUtil.fromJsonList(data.optString("categoryItems"),Category.class);
					rsp.onSuccess(data, list);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg("获取分类失败"));
				}
				dismiss();
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
				dismiss();
			}
			
		}).setMethod(RequestMethod.GET).send();
	}
	
	/**
	 * propCategoryId is joined into the path as a string, so a null id gives
	 * category/getProperty/null. When isShow is false, show is skipped but dismiss still runs.
	 */
	public void findCategoryProperty(Context context, boolean isShow, Integer propCategoryId, final HLRsp<CategoryItem> rsp) {
		String url = "category/getProperty/" + propCategoryId;
		if (isShow) {
			show(context, "加载中 ...");
		}
		new JsonRequest(url, new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					CategoryItem item = JsonUtil.fromJson(data.optString("categoryProps"),CategoryItem.class);
					rsp.onSuccess(data, item);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg("获取属性失败"));
				}
				dismiss();
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
				dismiss();
			}
			
		}).setMethod(RequestMethod.GET).send();
	}
}
