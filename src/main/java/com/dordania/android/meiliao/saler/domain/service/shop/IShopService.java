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

/**
 * Results are delivered through the HLRsp callback rather than returned.
 */
public interface IShopService {

    /**
     * Longitude comes before latitude, here and in updateLocation.
     */
    void registerShop(Context context, Integer userId, ShopInfo shopInfo, double longitude, double latitude, HLRsp<Integer> callback);

    void findShopPic(Integer shopId, Integer userId, HLRsp<List<ShopInfo.ShopPic>> callback);

    /**
     * LocalService calls this with "product", "require" and "shop", and caches each result under
     * that same type.
     */
    void findHotSearch(String type,HLRsp<List<SearchItem>> callback);

    //商家店铺信息
    void getShopView(Context context, Integer shopId, Integer userId, HLRsp<ShopInfo> callback);

    void updateShopHead(Integer userId, Integer shopId, String shopHead, HLRsp<Boolean> callback);

    void updateShopName(Context context, Integer shopId, Integer userId, String shopName, HLRsp<Boolean> callback);

    void updateShopAddress(Context context, Integer shopId, Integer userId, Address address, HLRsp<Boolean> callback);

    void updateShopCategory(Context context, Integer shopId, Integer userId, String categoryId, HLRsp<Boolean> callback);

    void updateShopDesc(Context context, Integer shopId, Integer userId, String shopDesc, HLRsp<Boolean> callback);

    void updateShopPhone(Context context, Integer shopId, Integer userId, String phone, HLRsp<Boolean> callback);

    void updateLocation(Context context, Integer shopId, Integer userId, double longitude, double latitude, HLRsp<Boolean> callback);

    void updateShopPic(Integer shopId, Integer userId, String shopImg, HLRsp<Boolean> callback);

    void deleteShopPic(Integer shopId, Integer userId, Integer imgId, HLRsp<Boolean> callback);

    void getSimpleShopInfo(Integer userId,Integer shopId,HLRsp<SimpleShop> callback);

    void collectShop(Integer userId,Integer shopId,HLRsp<Boolean> callback);

    //商品管理
    void getGoodsDetail(Context context, Integer userId, Integer shopId, HLRsp<GoodsDetail> callback);

    void setGoodsTop(Context context, Integer userId, Integer shopId, Integer itemId, HLRsp<Boolean> callback);

    void addGoods(Integer userId, Integer shopId, GoodsPublishMd md, HLRsp<Boolean> callback);

    void updateGoods(Integer userId, Integer shopId, GoodsPublishMd md, HLRsp<Boolean> callback);

    void deleteGoods(Context context, Integer userId, Integer shopId, Integer itemId, HLRsp<Boolean> callback);

    /**
     * pageNo selects which page of the filtered results comes back.
     */
    void searchGoods(Integer userId, Integer shopId ,String keyword, Integer itemStatus, String sortType, int pageNo, HLRsp<List<GoodsManage>> callback);

    void getGoodsEditDetail(Context context, Integer userId, Integer shopId, Integer itemId, HLRsp<GoodsEditDetail> callback);

    /**
     * shopId is a String here, unlike the Integer ids elsewhere, and no userId is sent.
     */
    void searchGoodsByPic(String shopId, int pageNo, HLRsp<List<GoodsManage>> httpRsp);

}
