/*
 * Holds one goods record for Jackson to bind: each field has a plain getter and setter whose bean
 * property name matches the JSON key, and keys not declared here are skipped under ignoreUnknown,
 * so extra server fields do not make parsing fail.
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

import com.dordania.android.meiliao.saler.domain.vo.stock.Property;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A goods as product/{productId}/{userId} returns it ("product"), with its shop block, pictures,
 * properties and similar goods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsDetail {

    /**
     * The ids are boxed Integers, so an absent or null id stays null rather than becoming 0.
     */
    private Integer productId;
    private Integer userId;
    private Integer shopId;
    private String productName;
    private String productIntro;
    /**
     * The price is kept as the text received; this class does no number parsing, and priceUnit is
     * a separate string.
     */
    private String productPrice;
    private String priceUnit;
    private String province;
    private String city;
    /**
     * hits and collects are primitives, so a key missing from the JSON leaves 0.
     */
    private int hits;
    private int collects;
    /**
     * shopPic, shopTitle and shopCategory carry the shop block flat on this bean rather than as a
     * nested object.
     */
    private String shopPic;
    private String shopTitle;
    /**
     * The shop's main business as text.
     */
    private String shopCategory;
    /**
     * The three lists stay null, not empty, when the JSON lacks them.
     */
    private List<GoodsPic> productPics;
    private List<LikeGoods> productLikes;
    private List<Property> productProps;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIntro() {
        return productIntro;
    }

    public void setProductIntro(String productIntro) {
        this.productIntro = productIntro;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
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

    public String getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    /**
     * Getters hand out the stored list itself, so changes made through it change this bean.
     */
    public List<GoodsPic> getProductPics() {
        return productPics;
    }

    /**
     * Setters store the given list as it is, without a copy.
     */
    public void setProductPics(List<GoodsPic> productPics) {
        this.productPics = productPics;
    }

    public List<LikeGoods> getProductLikes() {
        return productLikes;
    }

    public void setProductLikes(List<LikeGoods> productLikes) {
        this.productLikes = productLikes;
    }

    public List<Property> getProductProps() {
        return productProps;
    }

    public void setProductProps(List<Property> productProps) {
        this.productProps = productProps;
    }
}
