/*
 * Holds one quote record as a mutable Jackson bean: the order, user and shop ids, the memo, a
 * joined picture string, price text and unit, shop picture and title, and stock status. All
 * accessors are bare, so edits made through the setters stay on this object, with no validation,
 * until it is serialised again.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * My quote as requireOrder/getDetail/{orderId} returns it ("requireOrder"); edited in place and
 * sent back by requireOrder/update. pics holds picture URLs joined by '|'.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetail {

    private Integer orderId;
    private Integer userId;
    private Integer shopId;
    private String memo;
    /**
     * One string, not a list; splitting it on '|' and joining it back is left to callers.
     */
    private String pics;
    /**
     * Price and unit stay text as received; nothing here parses them.
     */
    private String price;
    private String priceUnit;
    private String shopPic;
    private String shopTitle;
    /**
     * Plain string; any value the server sends is kept unchanged.
     */
    private String storeStatus;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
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

    public String getShopPic() {
        return shopPic;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }
}
