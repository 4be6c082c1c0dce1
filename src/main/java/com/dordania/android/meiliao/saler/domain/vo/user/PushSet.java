/*
 * Holds five on/off flags, each set to ON when the object is created, and saves or loads them as
 * one JSON string. onSave writes this object's JSON under the class's simple name in an SpUtil
 * store named after the full class name. onGet reads that same store and key and turns the JSON
 * back into a new PushSet, so the two must keep using the same names.
 */
package com.dordania.android.meiliao.saler.domain.vo.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;

public class PushSet {

    /* ============= Status =================== */

    public static final int OFF = 0;
    public static final int ON = 1;

    /**
     * Every flag starts ON, so an object that is built fresh, rather than read back by onGet,
     * reports all five as on.
     */
    private int dailyRequire = ON;
    private int intelliRecommend = ON;
    private int orderRequire = ON;
    private int productCollected = ON;
    private int shopCollected = ON;


    /* ============ 本地化存储 ================*/

    /**
     * 本地存储
     */
    public void onSave(Context ctx) {
        SpUtil sp = new SpUtil(ctx, getClass().getName());
        sp.save(getClass().getSimpleName(), JsonUtil.toJson(this));
    }

    /**
     * 从本地存储中获取
     */
    public static PushSet onGet(Context ctx) {
        SpUtil sp = new SpUtil(ctx, PushSet.class.getName());
        String json = sp.getString(PushSet.class.getSimpleName());
        return JsonUtil.fromJson(json, PushSet.class);
    }

    /* ============ get&set ================*/

    public int getDailyRequire() {
        return dailyRequire;
    }

    public void setDailyRequire(int dailyRequire) {
        this.dailyRequire = dailyRequire;
    }

    public int getIntelliRecommend() {
        return intelliRecommend;
    }

    public void setIntelliRecommend(int intelliRecommend) {
        this.intelliRecommend = intelliRecommend;
    }

    public int getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(int orderRequire) {
        this.orderRequire = orderRequire;
    }

    public int getProductCollected() {
        return productCollected;
    }

    public void setProductCollected(int productCollected) {
        this.productCollected = productCollected;
    }

    public int getShopCollected() {
        return shopCollected;
    }

    public void setShopCollected(int shopCollected) {
        this.shopCollected = shopCollected;
    }
}
