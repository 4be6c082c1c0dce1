/*
 * Asynchronous contract for shop-related server calls: registering and editing a shop, its
 * pictures and location, collecting shops, fetching hot-search terms and managing goods. Every
 * method returns void and reports its result through the HLRsp passed as its last parameter, so
 * callers must handle the outcome in that callback rather than after the call.
 */
package com.dordania.android.meiliao.saler.domain.service.shop;

import android.content.Context;

import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.shop.SearchItem;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.domain.vo.shop.SimpleShop;
import com.dordania.android.meiliao.saler.ui.model.shop.GoodsPublishMd;

import java.util.List;

public interface IShopService {

    /**
     * Latitude comes before longitude, here and in updateLocation.
     */
    void registerShop(Context context, Integer userId, ShopInfo shopInfo, double latitude, double longitude, HLRsp<Integer> callback);

    void findShopPic(Integer userId, Integer shopId, HLRsp<List<ShopInfo.ShopPic>> callback);

    /**
     * The type selects which hot-search list is fetched. LocalService requests "product",
     * "require" and "shop" and caches each list under the same type.
     */
    void findHotSearch(String type,HLRsp<List<SearchItem>> callback);

    //商家店铺信息
    void getShopView(Context context, Integer userId, Integer shopId, HLRsp<ShopInfo> callback);

    void updateShopHead(Integer userId, Integer shopId, String shopHead, HLRsp<Boolean> callback);

    void updateShopName(Context context, Integer userId, Integer shopId, String shopName, HLRsp<Boolean> callback);

    void updateShopAddress(Context context, Integer userId, Integer shopId, Address address, HLRsp<Boolean> callback);

    void updateShopCategory(Context context, Integer userId, Integer shopId, String categoryProps, HLRsp<Boolean> callback);

    void updateShopDesc(Context context, Integer userId, Integer shopId, String shopDesc, HLRsp<Boolean> callback);

    void updateShopPhone(Context context, Integer userId, Integer shopId, String phone, HLRsp<Boolean> callback);

    void updateLocation(Context context, Integer userId, Integer shopId, double latitude, double longitude, HLRsp<Boolean> callback);

    void updateShopPic(Integer userId, Integer shopId, String shopImg, HLRsp<Boolean> callback);

    void deleteShopPic(Integer userId, Integer shopId, Integer imgId, HLRsp<Boolean> callback);

    void getSimpleShopInfo(Integer userId,Integer shopId,HLRsp<SimpleShop> callback);

    void collectShop(Integer userId,Integer shopId,HLRsp<Boolean> callback);

    //商品管理
    void getGoodsDetail(Context context, Integer userId, Integer productId, HLRsp<GoodsDetail> callback);

    void setGoodsTop(Context context, Integer userId, Integer shopId, Integer itemId, HLRsp<Boolean> callback);

    /**
     * addGoods and updateGoods take the same GoodsPublishMd input model.
     */
    void addGoods(Integer userId, Integer shopId, GoodsPublishMd md, HLRsp<Boolean> callback);

    void updateGoods(Integer userId, Integer shopId, GoodsPublishMd md, HLRsp<Boolean> callback);

    void deleteGoods(Context context, Integer userId, Integer shopId, Integer itemId, HLRsp<Boolean> callback);

    /**
     * keyword, categoryId and props narrow the listing, and pageNo selects which page of results
     * reaches the callback.
     */
    void searchGoods(Integer userId, Integer shopId ,String keyword, Integer categoryId, String props, int pageNo, HLRsp<List<GoodsManage>> callback);

    /**
     * Unlike getGoodsDetail, which is keyed by productId alone, this is keyed by both shopId and
     * itemId.
     */
    void getGoodsEditDetail(Context context, Integer userId, Integer shopId, Integer itemId, HLRsp<GoodsEditDetail> callback);

    /**
     * picUrl is the uploaded picture's URL; no userId or shopId is sent.
     */
    void searchGoodsByPic(String picUrl, int pageNo, HLRsp<List<GoodsManage>> httpRsp);

}
