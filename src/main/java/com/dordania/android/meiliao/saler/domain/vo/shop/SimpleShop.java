package com.dordania.android.meiliao.saler.domain.vo.shop;

import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The signed-in seller's shop ("shopBase" of shop/getShortInfo). shopId starts at HLConstant._ID
 * (no shop), so it is never null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleShop {

    private Integer shopId = HLConstant._ID;
    private String shopTitle;
    private String shopPic;
    private double latitude;
    private double longitude;
    /**
     * The main business as the server names it; used while categoryItems is empty.
     */
    private String categoryName;
    /**
     * The main business: categories with their chosen property values.
     */
    private List<CategoryItem> categoryItems;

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

    public String getShopPic() {
        return shopPic;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The names of categoryItems joined by '、', e.g. "棉布、丝绸"; the server's categoryName when
     * there are none.
     */
    public String getCategoryName() {
        return CategoryItem.joinNames(categoryItems, categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }
}
