/*
 * Declares the asynchronous operations on stock requirements and their orders. They cover
 * publishing, listing and image search, fetching details, placing, updating, cancelling and
 * topping orders, collecting, and listing units. Every method returns void and reports through an
 * HLRsp callback, which receives Boolean true for plain acknowledgements. In StockService, the
 * methods that take a Context are exactly the ones that call show before the request and dismiss
 * in both handlers.
 */
package com.dordania.android.meiliao.saler.domain.service.stock;

import android.content.Context;

import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.vo.stock.OrderDetail;
import com.dordania.android.meiliao.saler.domain.vo.stock.RequireOrder;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockAll;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockCamera;
import com.dordania.android.meiliao.saler.domain.vo.stock.StockDetail;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;
import com.dordania.android.meiliao.saler.ui.model.shop.PublishMd;
import com.dordania.android.meiliao.saler.ui.model.stock.RequestOrderMd;

import java.util.List;

public interface IStockService {
	void publishStock(PublishMd md, HLRsp<Boolean> rsp);
	
	/**
	 * Callers pass only the page number; StockService supplies the page size from
	 * HLConstant.numPerPage.
	 */
	void findStockAll(final Integer userId, String keyWord, String type, int page, Integer categoryId, String props, final HLRsp<List<StockAll>> rsp);
	
	void searchByPic(String sFile, int page, HLRsp<List<StockCamera>> rsp);
	
	/**
	 * StockService names this third parameter stockId, but it still sends it under the requireId
	 * key.
	 */
	void getStockDetail(Context context, Integer userId, Integer requireId, final HLRsp<StockDetail> rsp);
	
	void findRequireOrders(Integer userId, Integer requireId, int page, final HLRsp<List<RequireOrder>> rsp);
	
	void requestOrder(RequestOrderMd md, final HLRsp<Boolean> rsp);
	
	void updateOrder(OrderDetail orderDetail, final HLRsp<Boolean> rsp);
	
	void findOrderDetail(Context context, Integer userId, Integer shopId, Integer orderId, final HLRsp<OrderDetail> rsp);
	
	void cancelOrder(Context context, Integer userId, Integer shopId, Integer orderId, final HLRsp<Boolean> rsp);
	
	void setOrderTop(Context context, Integer userId, Integer shopId, Integer orderId, final HLRsp<Boolean> rsp);
	
	void collectStock(Context context, Integer userId, Integer requireId, final HLRsp<Boolean> rsp);
	
	void findUnits(HLRsp<List<Unit>> rsp);
}
