/*
 * Maps one merchant's quote in a requirement's list through Jackson: who quoted, the shop's
 * contact and picture, stock status, price text and unit, post time and joined pictures. Every
 * member is a bare getter or setter, so values reach callers exactly as parsed.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A merchant's quote on a requirement ("requireOrders" of requireOrder/get). storeStatus is "IN"
 * or "BOOK"; pics holds picture URLs joined by '|'.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequireOrder {

    /**
     * Boxed ids, so they stay null when the entry omits them.
     */
    private Integer userId;
    private Integer shopId;
    private String shopTitle;
    private String shopTel;
    private String shopPic;
    /**
     * Stored as plain text; a value other than the two named in the class comment is kept, not
     * rejected.
     */
    private String storeStatus;
    private String price;
    private String priceUnit;
    /**
     * A string, not a date; no parsing or time zone handling happens here.
     */
    private String postTime;
    /**
     * One '|'-joined string, so a single picture carries no separator; callers must split it
     * themselves.
     */
    private String pics;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getShopPic() {
        return shopPic;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
