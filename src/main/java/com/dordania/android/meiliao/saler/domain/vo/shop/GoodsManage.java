/*
 * Maps one goods row of a list reply through Jackson: id, name, price text, unit, one picture URL
 * and two counters, each with a bare getter and setter.
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One goods row of a list ("products" of product/getList and cbir/appVisualSearchProduct).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsManage {

    private Integer productId;
    private String productName;
    /**
     * Price stays a string as received; no numeric conversion happens here.
     */
    private String productPrice;
    private String priceUnit;
    /**
     * A single picture URL, unlike the list of GoodsPic that GoodsEditDetail carries.
     */
    private String productPic;
    /**
     * collects and hits are primitives, so a row whose JSON lacks them reads 0 rather than null.
     */
    private int collects;
    private int hits;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }
}
