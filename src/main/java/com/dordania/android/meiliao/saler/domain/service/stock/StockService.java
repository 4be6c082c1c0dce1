/*
 * Implements the stock requirement and order calls as asynchronous server requests, each reporting
 * through an HLRsp callback. Every method fills a RequestParams from its arguments or a model and
 * builds a JsonRequest with an anonymous RequestJsonHandler. It then sets GET or POST and sends
 * the request. On finish, isSuccess decides between two paths. The success path parses a named
 * JSON field, or just passes true. The failure path raises a LOGIC error carrying the server's
 * msg, a fixed text, or the inherited error(data). Methods that take a Context call dismiss first
 * in both handlers, so it has run before the callback fires.
 */
package com.dordania.android.meiliao.saler.domain.service.stock;

import android.content.Context;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.base.ServiceBase;
import com.dordania.android.meiliao.saler.domain.vo.stock.OrderDetail;
import com.dordania.android.meiliao.saler.domain.vo.stock.RequireOrder;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockCamera;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockDetail;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;
import com.dordania.android.meiliao.saler.ui.model.shop.PublishMd;
import com.dordania.android.meiliao.saler.ui.model.stock.RequestOrderMd;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.JsonRequest;
import com.dordania.android.meiliao.saler.util.cube.RequestParams;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

import java.util.List;

public class StockService extends ServiceBase implements IStockService {

	/**
	 * POSTs every field of PublishMd to productRequire/addRequire. The reply body is not parsed:
	 * success is reported as true, and a rejection carries the server's msg field as the error
	 * text.
	 */
	@Override
	public void publishStock(PublishMd md, final HLRsp<Boolean> rsp) {
		RequestParams param = new RequestParams();
		param.add("categoryId", md.getCategoryId())
			.add("memo", md.getMemo())
			.add("mobile", md.getMobile())
			.add("productPics", md.getProductPics())
			.add("props", md.getProps())
			.add("requireNum", md.getRequireNum())
			.add("requireUnit", md.getRequireUnit())
			.add("voiceUrl", md.getVoiceUrl())
			.add("userId", md.getUserId());
		new JsonRequest("productRequire/addRequire", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					rsp.onSuccess(data, true);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.POST).setParams(param).send();
	}

	/**
	 * Fetches one page of requirements filtered by keyword, type, category and props. Rejections
	 * go through the inherited error(data) rather than reading msg here.
	 */
	@Override
	public void findStockAll(final Integer userId, String keyWord, String type,
			int page, Integer categoryId, String props, final HLRsp<List<StockAll>> rsp) {
		RequestParams param = new RequestParams();
		param.add("keyWord", keyWord)
			 .add("type", type)
			 .add("page", page)
			 .add("pageSize", HLConstant.numPerPage)
			 .add("categoryId", categoryId)
			 .add("props", props)
			 .add("userId", userId);
		new JsonRequest("productRequire/getList", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					List<StockAll> list = JsonUtil.fromJsonList(data.optString("productRequires"),StockAll.class);
					rsp.onSuccess(data, list);
				} else {
					rsp.onFailure(error(data));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.GET).setParams(param).send();
	}

	/**
	 * sFile is sent as an ordinary string parameter by POST. Results are read from
	 * productRequires, the same field as the list call, but are parsed into StockCamera objects.
	 */
	@Override
	public void searchByPic(String sFile, int page,final HLRsp<List<StockCamera>> rsp) {
		RequestParams param = new RequestParams();
		param.add("sFile", sFile)
			 .add("page", page)
			 .add("pageSize", HLConstant.numPerPage);
		new JsonRequest("cbir/appVisualSearchRequire", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					List<StockCamera> list = JsonUtil.fromJsonList(data.optString("productRequires"),StockCamera.class);
					rsp.onSuccess(data, list);
				} else {
					// A rejection always carries this fixed text and ignores any server msg.
					rsp.onFailure(HttpError.LOGIC.setMsg("获取采购失败"));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.POST).setParams(param).send();
	}

	@Override
	public void getStockDetail(Context context, Integer userId, Integer stockId, final HLRsp<StockDetail> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", userId)
			 .add("requireId", stockId);
		show(context, "加载中 ...");
		new JsonRequest("productRequire/getDetail", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				dismiss();
				if (isSuccess(data)) {
					StockDetail sd =  JsonUtil.fromJson(data.optString("requireBase"),StockDetail.class);
					// isCollect and orderId sit at the top level of the reply, beside requireBase,
					// so they are copied onto the parsed object. A missing isCollect defaults to 0
					// and reads as false; any positive value, such as 2, reads as true. If parsing
					// yields null, these copies are skipped and onSuccess receives null.
					if (sd != null) {
						sd.setIsCollect(data.optInt("isCollect", 0) > 0);
						sd.setOrderId(data.optInt("orderId", 0));
					}
					rsp.onSuccess(data, sd);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.GET).setParams(param).send();
	}

	@Override
	public void findRequireOrders(Integer userId, Integer requireId, int page, final HLRsp<List<RequireOrder>> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", userId)
			 .add("requireId", requireId)
			 .add("page", page)
			 .add("pageSize", HLConstant.numPerPage);
		new JsonRequest("requireOrder/get", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					List<RequireOrder> list = JsonUtil.fromJsonList(data.optString("requireOrders"),RequireOrder.class);
					rsp.onSuccess(data, list);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.GET).setParams(param).send();
	}

	@Override
	public void requestOrder(RequestOrderMd md, final HLRsp<Boolean> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", md.getUserId())
			 .add("memo", md.getNote())
			 .add("pics", md.getPics())
			 .add("price", md.getPrice())
			 .add("priceUnit", md.getPriceUnit())
			 .add("requireId", md.getRequireId())
			 .add("shopId", md.getShopId())
			 .add("shopPic", md.getShopPic())
			 .add("shopTitle", md.getShopTitle())
			 .add("storeStatus", md.getStoreStatus());
		new JsonRequest("requireOrder/add", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					rsp.onSuccess(data, true);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.POST).setParams(param).send();
	}

	@Override
	public void updateOrder(OrderDetail orderDetail, final HLRsp<Boolean> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", orderDetail.getUserId())
			 .add("memo", orderDetail.getMemo())
			 .add("pics", orderDetail.getPics())
			 .add("price", orderDetail.getPrice())
			 .add("priceUnit", orderDetail.getPriceUnit())
			 .add("orderId", orderDetail.getOrderId())
			 .add("shopId", orderDetail.getShopId())
			 .add("shopPic", orderDetail.getShopPic())
			 .add("shopTitle", orderDetail.getShopTitle())
			 .add("storeStatus", orderDetail.getStoreStatus());
		new JsonRequest("requireOrder/update", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					rsp.onSuccess(data, true);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.POST).setParams(param).send();
	}

	@Override
	public void findOrderDetail(Context context, Integer userId, Integer shopId,
			Integer orderId, final HLRsp<OrderDetail> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", userId)
			 .add("shopId", shopId)
			 .add("orderId", orderId);
		show(context, "加载中 ...");
		// orderId appears twice: in the path, and again as a parameter beside userId and shopId.
		new JsonRequest("requireOrder/getDetail/" + orderId, new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				dismiss();
				if (isSuccess(data)) {
					OrderDetail orderDetail = JsonUtil.fromJson(data.optString("requireOrder"),OrderDetail.class);
					rsp.onSuccess(data, orderDetail);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.GET).setParams(param).send();
	}

	/**
	 * Like setOrderTop, this POSTs userId, shopId and orderId; only the endpoint differs.
	 */
	@Override
	public void cancelOrder(Context context, Integer userId, Integer shopId,
			Integer orderId, final HLRsp<Boolean> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", userId)
			 .add("shopId", shopId)
			 .add("orderId", orderId);
		show(context, "提交中 ...");
		new JsonRequest("requireOrder/cancel", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				dismiss();
				if (isSuccess(data)) {
					rsp.onSuccess(data, true);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.POST).setParams(param).send();
	}

	@Override
	public void setOrderTop(Context context, Integer userId, Integer shopId,
			Integer orderId, final HLRsp<Boolean> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", userId)
			 .add("shopId", shopId)
			 .add("orderId", orderId);
		show(context, "提交中 ...");
		new JsonRequest("requireOrder/setTop", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				dismiss();
				if (isSuccess(data)) {
					rsp.onSuccess(data, true);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg(data.optString("msg")));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.POST).setParams(param).send();
	}

	@Override
	public void collectStock(Context context, Integer userId, Integer requireId, final HLRsp<Boolean> rsp) {
		RequestParams param = new RequestParams();
		param.add("userId", userId)
			 .add("requireId", requireId);
		show(context, "提交中 ...");
		new JsonRequest("collectRequire/add", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				dismiss();
				if (isSuccess(data)) {
					rsp.onSuccess(data, true);
				} else {
					rsp.onFailure(error(data));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setParams(param).setMethod(RequestMethod.POST).send();
		
	}

	@Override
	public void findUnits(final HLRsp<List<Unit>> rsp) {
		new JsonRequest("productUnit/get", new RequestJsonHandler() {

			@Override
			public void onRequestFinish(JsonData data) {
				if (isSuccess(data)) {
					List<Unit> list = JsonUtil.fromJsonList(data.optString("productUnits"), Unit.class);
					rsp.onSuccess(data, list);
				} else {
					rsp.onFailure(HttpError.LOGIC.setMsg("获取单位失败"));
				}
				
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
			
		}).setMethod(RequestMethod.GET).send();
	}

}
