/*
 * Sends shop, shop-picture, goods and search requests to the server and hands each result back
 * through the caller's HLRsp callback. Every public method builds a JsonRequest with an anonymous
 * RequestJsonHandler. Most also fill a RequestParams with the user and shop ids plus the fields
 * being changed. Methods that take a Context open a progress dialog through ServiceBase.show
 * before sending and close it with dismiss in both the finish and fail callbacks. Responses are
 * judged by ServiceBase.isSuccess, except in getShopView. Payload fields are turned into value
 * objects with JsonUtil. Transport failures map to HttpError.HTTP, and server-side failures go
 * through error(rspData) or HttpError.LOGIC.
 */
package com.dordania.android.meiliao.saler.domain.service.shop;

import android.content.Context;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.base.ServiceBase;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.shop.SearchItem;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.domain.vo.shop.SimpleShop;
import com.dordania.android.meiliao.saler.ui.model.shop.GoodsPublishMd;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.JsonRequest;
import com.dordania.android.meiliao.saler.util.cube.RequestParams;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

import java.util.List;

/**
 * All methods return at once without a result; the outcome arrives later on the handler, and each
 * handler path calls exactly one of rsp.onSuccess or rsp.onFailure.
 */
public class ShopService extends ServiceBase implements IShopService {
	@Override
	public void registerShop(Context context, Integer userId, ShopInfo shop,
			double latitude, double longitude, final HLRsp<Integer> rsp) {
		// The coordinates come in as separate arguments rather than from ShopInfo; every other
		// registration field is read from the shop object.
		RequestParams params = new RequestParams();
		params.add("categoryProps", shop.getCategoryProps())
				.add("province", shop.getProvince())
				.add("city", shop.getCity())
				.add("county", shop.getCounty())
				.add("shopAddress", shop.getShopAddress())
				.add("latitude", latitude).add("longitude", longitude)
				.add("shopTel", shop.getShopTel())
				.add("shopTitle", shop.getShopTitle())
				.add("userId", userId);

		// The dialog opened here is closed in both callbacks, so every path out of the request
		// removes it.
		show(context, "提交中 ...");
		new JsonRequest("shop/addShop", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					// Success needs three things together: isSuccess, a shopBase object and a
					// positive shopId inside it. For example, {"shopBase":{"shopId":17}} yields
					// onSuccess(…, 17).
					rspData = rspData.optJson("shopBase");
					if (rspData != null) {
						// The default of 0 makes a missing shopId fail the positive check below
						// instead of being reported as a valid id.
						Integer shopId = rspData.optInt("shopId", 0);
						if (shopId > 0) {
							rsp.onSuccess(rspData, shopId);
							return;
						}
					}
				}
				// Reached when the response was not successful, shopBase was absent, or shopId was
				// 0 or negative; the early return above keeps success from also reaching this
				// line.
				rsp.onFailure(error(rspData));
			}

			@Override
			public void onRequestFail(FailData failData) {
				// Here the failure is reported before the dialog is dismissed, the reverse of the
				// order used in onRequestFinish.
				rsp.onFailure(HttpError.HTTP);
				dismiss();
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();

	}

	/**
	 * Loads a short shop summary without a dialog, so it can be called without a Context.
	 */
	@Override
	public void getSimpleShopInfo(Integer userId, Integer shopId,
			final HLRsp<SimpleShop> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId);

		// The ids go both into the path and into the params. Path order is shopId then userId, so
		// shopId 5 and userId 9 give "shop/getShortInfo/5/9".
		new JsonRequest("shop/getShortInfo/" + shopId + "/" + userId,
				new RequestJsonHandler() {
					@Override
					public void onRequestFinish(JsonData rspData) {
						if (isSuccess(rspData)) {
							// The parsed object is passed to onSuccess without a null check, so
							// callers see whatever JsonUtil produces for a missing or malformed
							// shopBase.
							SimpleShop vo = JsonUtil
									.fromJson(rspData.optString("shopBase"),
											SimpleShop.class);
							rsp.onSuccess(rspData, vo);
						} else {
							// Unlike the other methods, the failure message is copied straight
							// from the response's msg field onto HttpError.LOGIC instead of going
							// through error(rspData).
							rsp.onFailure(HttpError.LOGIC.setMsg(rspData
									.optString("msg")));
						}
					}

					@Override
					public void onRequestFail(FailData failData) {
						rsp.onFailure(HttpError.HTTP);
					}
				}).setMethod(RequestMethod.GET).setParams(params).send();
	}

	/**
	 * Adds shop gallery pictures; pics is a single string sent under shopPic and posted to
	 * shopPic/addShopPic.
	 */
	@Override
	public void updateShopPic(Integer userId, Integer shopId, String pics,
			final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId)
				.add("shopPic", pics);
		new JsonRequest("shopPic/addShopPic", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * Takes the same parameters as updateShopPic, including the shopPic key, but posts to
	 * shop/setShopPic, so only the endpoint separates a head-picture change from a gallery
	 * addition.
	 */
	@Override
	public void updateShopHead(Integer userId, Integer shopId, String pics,
			final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId)
				.add("shopPic", pics);
		new JsonRequest("shop/setShopPic", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * Removes one picture by picId. There is no dialog, and success carries just true.
	 */
	@Override
	public void deleteShopPic(Integer userId, Integer shopId, Integer picId,
			final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId)
				.add("picId", picId);
		new JsonRequest("ShopPic/del", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * The new name is sent under shopTitle, the same key registerShop uses, and a dialog is shown
	 * while the request runs.
	 */
	@Override
	public void updateShopName(Context context, Integer userId,
			Integer shopId, String name, final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("shopId", shopId).add("userId", userId)
				.add("shopTitle", name);
		show(context, "提交中 ...");
		new JsonRequest("shop/setShopTitle", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * The phone number goes under shopTel, matching the key used at registration.
	 */
	@Override
	public void updateShopPhone(Context context, Integer userId,
			Integer shopId, String phone, final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("shopId", shopId).add("userId", userId)
				.add("shopTel", phone);
		show(context, "提交中 ...");
		new JsonRequest("shop/setTel", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * The description is posted to shop/setIntro under the key shopDesc.
	 */
	@Override
	public void updateShopDesc(Context context, Integer userId,
			Integer shopId, String des, final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("shopId", shopId).add("userId", userId)
				.add("shopDesc", des);
		show(context, "提交中 ...");
		new JsonRequest("shop/setIntro", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	@Override
	public void updateShopAddress(Context context, Integer userId,
			Integer shopId, Address address, final HLRsp<Boolean> rsp) {
		// The Address fields map onto the same province, city, county and shopAddress keys that
		// registerShop fills from ShopInfo. Province and city come from the name getters.
		RequestParams params = new RequestParams();
		params.add("userId", userId)
				.add("shopId", shopId)
				.add("province", address.getProvinceName())
				.add("city", address.getCityName())
				.add("county", address.getCounty())
				.add("shopAddress", address.getDetail());
		show(context, "提交中 ...");
		new JsonRequest("shop/setAddress", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * Changes only the shop's coordinates, separately from updateShopAddress, so a new text
	 * address does not move the stored location.
	 */
	@Override
	public void updateLocation(Context context, Integer userId,
			Integer shopId, double latitude, double longitude,
			final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId)
				.add("latitude", latitude).add("longitude", longitude);
		show(context, "提交中 ...");
		new JsonRequest("shop/setLocation", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	@Override
	public void updateShopCategory(Context context, Integer userId,
			Integer shopId, String props, final HLRsp<Boolean> rsp) {
		// The props string is sent as categoryProps, the key registerShop also uses, to the
		// shop/setMainBusiness endpoint.
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId)
				.add("categoryProps", props);
		show(context, "提交中 ...");
		new JsonRequest("shop/setMainBusiness", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * Loads the full shop view together with the requesting user's collect flag.
	 */
	@Override
	public void getShopView(Context context, Integer userId, Integer shopId,
			final HLRsp<ShopInfo> rsp) {
		RequestParams params = new RequestParams();
		params.add("shopId", shopId).add("userId", userId);

		// A null context skips the dialog so the view can be loaded in the background; dismiss is
		// still called in both callbacks.
		if (context != null) {
			show(context, "加载中 ...");
		}
		new JsonRequest("shop/getdetail/" + shopId + "/" + userId,
				new RequestJsonHandler() {
					@Override
					public void onRequestFinish(JsonData rspData) {
						dismiss();
						// Success is decided by whether shopBase parses into a ShopInfo, not by
						// isSuccess. A response without shopBase fails with the server's message.
						ShopInfo vo = JsonUtil.fromJson(
								rspData.optString("shopBase"), ShopInfo.class);
						if (vo != null) {
							// isCollect is read from the top level of the response rather than
							// from shopBase, so it has to be copied onto the parsed object before
							// it is handed to the caller.
							vo.setIsCollect(rspData.optInt("isCollect"));
							rsp.onSuccess(rspData, vo);
						} else {
							rsp.onFailure(error(rspData));
						}

					}

					@Override
					public void onRequestFail(FailData failData) {
						dismiss();
						rsp.onFailure(HttpError.HTTP);
					}
				}).setMethod(RequestMethod.GET).setParams(params).send();
	}

	/**
	 * Returns the shop's pictures parsed from the shopPics array as ShopInfo.ShopPic items,
	 * without a dialog.
	 */
	@Override
	public void findShopPic(Integer userId, Integer shopId,
			final HLRsp<List<ShopInfo.ShopPic>> rsp) {
		RequestParams params = new RequestParams();
		params.add("shopId", shopId).add("userId", userId);

		new JsonRequest("shop/getPic", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					List<ShopInfo.ShopPic> vos = JsonUtil.fromJsonList(
							rspData.optString("shopPics"), ShopInfo.ShopPic.class);
					rsp.onSuccess(rspData, vos);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.GET).setParams(params).send();
	}

	@Override
	public void getGoodsDetail(Context context, Integer userId,
			Integer productId, final HLRsp<GoodsDetail> rsp) {
		// No RequestParams are built; the ids travel only in the path, in the order productId then
		// userId. For example, productId 42 and userId 7 give "product/42/7".
		String url = "product/" + productId + "/" + userId;
		show(context, "加载中 ...");
		new JsonRequest(url, new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					GoodsDetail vo = JsonUtil.fromJson(
							rspData.optString("product"), GoodsDetail.class);
					rsp.onSuccess(rspData, vo);
				} else {
					rsp.onFailure(error(rspData));
				}

			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.GET).send();
	}

	/**
	 * Loads a product for editing. Like getGoodsDetail it reads the product field, but it parses
	 * it into GoodsEditDetail and also sends shopId.
	 */
	@Override
	public void getGoodsEditDetail(Context context, Integer userId,
			Integer shopId, Integer goodsId, final HLRsp<GoodsEditDetail> rsp) {
		RequestParams params = new RequestParams();
		params.add("productId", goodsId).add("userId", userId)
				.add("shopId", shopId);
		show(context, "加载中 ...");
		new JsonRequest("product/getShopProductDetail", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					GoodsEditDetail vo = JsonUtil.fromJson(
							rspData.optString("product"),
							GoodsEditDetail.class);
					rsp.onSuccess(rspData, vo);
				} else {
					rsp.onFailure(error(rspData));
				}

			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.GET).setParams(params).send();
	}

	@Override
	public void searchGoods(Integer userId, Integer shopId, String keyWord,
			Integer cateId, String props, int page,
			final HLRsp<List<GoodsManage>> rsp) {
		RequestParams params = new RequestParams();
		// pageSize always comes from HLConstant.numPerPage, the same value searchGoodsByPic uses,
		// so callers page both searches alike by changing only page.
		params.add("userId", userId).add("shopId", shopId)
				.add("keyWord", keyWord).add("categoryId", cateId)
				.add("props", props).add("page", page)
				.add("pageSize", HLConstant.numPerPage);
		new JsonRequest("product/getList", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					// The products array becomes the page of results; the callback gets only the
					// list, so deciding whether more pages exist is left to the caller.
					List<GoodsManage> vos = JsonUtil.fromJsonList(
							rspData.optString("products"), GoodsManage.class);
					rsp.onSuccess(rspData, vos);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.GET).setParams(params).send();
	}

	/**
	 * picUrl is sent as "sFile" for the visual search, paged like searchGoods.
	 */
	@Override
	public void searchGoodsByPic(String picUrl, int page,
			final HLRsp<List<GoodsManage>> rsp) {
		RequestParams params = new RequestParams();
		params.add("sFile", picUrl).add("pageSize", HLConstant.numPerPage)
				.add("page", page);
		// The picture search is sent as POST, while the keyword search above uses GET.
		new JsonRequest("cbir/appVisualSearchProduct", new RequestJsonHandler() { 
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					List<GoodsManage> vos = JsonUtil.fromJsonList(
							rspData.optString("products"), GoodsManage.class);
					rsp.onSuccess(rspData, vos);
				} else {
					// Failure always carries the fixed message set here, and any message the
					// server sent is not passed on.
					rsp.onFailure(HttpError.LOGIC.setMsg("获取数据失败"));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * Collects, that is follows, the shop for the user; nothing in this method toggles or removes
	 * a collect.
	 */
	@Override
	public void collectShop(Integer userId, Integer shopId,
			final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId);
		// Path order here is userId then shopId, the reverse of getSimpleShopInfo and getShopView.
		// For example, userId 9 and shopId 5 give "shop/collect/9/5".
		String url = "shop/collect/"+userId+"/"+shopId;
		new JsonRequest(url, new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();

	}

	@Override
	public void addGoods(Integer userId, Integer shopId, GoodsPublishMd md,
			final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		// md.getItem() must not be null, because reading its category id happens before any
		// request is sent and would otherwise throw from this method itself.
		params.add("userId", userId).add("shopId", shopId)
				.add("categoryId", md.getItem().getCategoryId())
				.add("isPublic", md.getAuthority())
				.add("priceUnit", md.getPriceUnit())
				.add("productIntro", md.getDesc())
				.add("productModel", md.getModel())
				.add("productPics", md.getPics())
				.add("productPrice", md.getPrice())
				.add("props", md.getProps()).add("weight", md.getWeight())
				.add("width", md.getWidth());

		// Success carries only true; the new product's id is not read from the response.
		new JsonRequest("product/add", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	@Override
	public void updateGoods(Integer userId, Integer shopId, GoodsPublishMd md,
			final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		// Uses the same field set as addGoods plus productId from md.getGoodsId(), which tells the
		// server which product to overwrite.
		params.add("userId", userId).add("shopId", shopId)
				.add("categoryId", md.getItem().getCategoryId())
				.add("isPublic", md.getAuthority())
				.add("priceUnit", md.getPriceUnit())
				.add("productIntro", md.getDesc())
				.add("productModel", md.getModel())
				.add("productPics", md.getPics())
				.add("productPrice", md.getPrice())
				.add("props", md.getProps()).add("weight", md.getWeight())
				.add("width", md.getWidth())
				.add("productId", md.getGoodsId());
		new JsonRequest("product/update", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();

	}

	/**
	 * Pins a product to the top of the shop listing, identified by shopId and productId, with a
	 * dialog shown while the request runs.
	 */
	@Override
	public void setGoodsTop(Context context, Integer userId, Integer shopId,
			Integer goodsId, final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId)
				.add("productId", goodsId);
		show(context, "提交中 ...");
		new JsonRequest("product/setTop", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	/**
	 * Deletes a product under the same productId key used by setGoodsTop and updateGoods.
	 */
	@Override
	public void deleteGoods(Context context, Integer userId, Integer shopId,
			Integer goodsId, final HLRsp<Boolean> rsp) {
		RequestParams params = new RequestParams();
		params.add("userId", userId).add("shopId", shopId)
				.add("productId", goodsId);
		show(context, "提交中 ...");
		new JsonRequest("product/deleteProduct", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				dismiss();
				if (isSuccess(rspData)) {
					rsp.onSuccess(rspData, true);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				dismiss();
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.POST).setParams(params).send();
	}

	@Override
	public void findHotSearch(String type, final HLRsp<List<SearchItem>> rsp) {
		// RequestParams.add returns the params object, so the builder can be created and filled in
		// one expression.
		RequestParams params = new RequestParams().add("searchType", type);
		new JsonRequest("sysSearchKeyWord/get", new RequestJsonHandler() {
			@Override
			public void onRequestFinish(JsonData rspData) {
				if (isSuccess(rspData)) {
					// The searchItems array is parsed into SearchItem entries; type only filters
					// on the server through searchType and is not checked here.
					List<SearchItem> vos = JsonUtil.fromJsonList(
							rspData.optString("searchItems"), SearchItem.class);
					rsp.onSuccess(rspData, vos);
				} else {
					rsp.onFailure(error(rspData));
				}
			}

			@Override
			public void onRequestFail(FailData failData) {
				rsp.onFailure(HttpError.HTTP);
			}
		}).setMethod(RequestMethod.GET).setParams(params).send();
	}

}
