/*
 * Holds one goods record for editing as a Jackson bean: identity, pictures, intro, price and unit,
 * visibility, model, weight, width and the chosen category. Each field has a plain getter and
 * setter with no checks or conversion, so values pass through exactly as they were parsed or set.
 * The class annotation makes parsing skip JSON keys that have no matching property.
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * My goods as product/getShopProductDetail returns it ("product"), for editing. It travels as JSON
 * from the picture screen through the category picker to the publish form. categoryItem is the
 * goods' category with its chosen property values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsEditDetail {

    /**
     * Boxed, so it stays null when the JSON lacks it, whereas the primitive isPublic falls back to
     * 0.
     */
    private Integer productId;
    /**
     * The getter hands out this list itself, so changes a caller makes to it show up here; null
     * when absent.
     */
    private List<GoodsPic> productPics;
    private String productIntro;
    /**
     * Kept as text exactly as received; nothing here parses or checks it as a number.
     */
    private String productPrice;
    private String priceUnit;
    /**
     * 1 public, 0 private.
     */
    private int isPublic;
    private String productModel;
    private Integer weight;
    private Integer width;
    private CategoryItem categoryItem;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public List<GoodsPic> getProductPics() {
        return productPics;
    }

    public void setProductPics(List<GoodsPic> productPics) {
        this.productPics = productPics;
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

    /**
     * Returns 0 for an object whose JSON omitted isPublic, which reads as private.
     */
    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }
}
