/*
 * Holds one shop's profile as a Jackson bean, from basic text and location through counters to the
 * main business and display pictures. Most members are plain accessors. The two derived getters
 * both walk categoryItems: getCategoryName builds a display label and getCategoryProps encodes
 * every listed value for the server. Neither caches anything, so setting categoryItems changes
 * their results at once. With no items, the label falls back to the stored categoryName while the
 * encoded string is empty.
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A shop as shop/getdetail returns it ("shopBase"); also filled in by the shop registration form.
 * isCollect is copied from the top level of the reply by the caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopInfo {

    private Integer shopId;
    private String shopTitle;
    private String shopDesc;
    private String shopTel;
    /**
     * The head picture.
     */
    private String shopPic;
    private String banner;
    private String province;
    private String city;
    private String county;
    private String shopAddress;
    /**
     * Primitive doubles, so a shop without coordinates reads as 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private int collects;
    /**
     * Primitive, so it reads 0 until a caller sets it.
     */
    private int isCollect;
    /**
     * The main business as the server names it; used while categoryItems is empty.
     */
    private String categoryName;
    /**
     * Source for both derived getters below; the getter returns this list itself, so edits to it
     * change their results too.
     */
    private List<CategoryItem> categoryItems;
    private List<ShopPic> shopPics;

    /**
     * The names of categoryItems joined by '、'; the server's categoryName when there are none.
     */
    public String getCategoryName() {
        // joinNames returns the fallback for a null or empty list, and otherwise each item's name
        // with '、' between them; for example, one item named 棉布 gives just 棉布 with no separator.
        return CategoryItem.joinNames(categoryItems, categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The main business as shop/addShop takes it: "categoryId:propertyId:keyId" for each chosen
     * value, joined by '|', e.g. "5:3:10|5:3:11". Empty without chosen values.
     */
    public String getCategoryProps() {
        StringBuilder props = new StringBuilder();
        // A null list yields the empty string, the same as a list with no chosen values.
        if (categoryItems != null) {
            for (CategoryItem item : categoryItems) {
                // Items or properties whose lists are null are skipped rather than failing, so
                // partial choices still encode.
                if (item.getProps() == null) {
                    continue;
                }
                for (Property p : item.getProps()) {
                    if (p.getValues() == null) {
                        continue;
                    }
                    for (Values v : p.getValues()) {
                        // Writing '|' only once the builder holds text places it between entries
                        // and never in front. For example, values 10 and 11 of property 3 under
                        // category 5 give 5:3:10 and then |5:3:11.
                        if (props.length() > 0) {
                            props.append("|");
                        }
                        // Every value present is written without checking its select flag, so the
                        // list must already hold only the chosen values.
                        props.append(item.getCategoryId()).append(":").append(p.getPropertyId())
                                .append(":").append(v.getKeyId());
                    }
                }
            }
        }
        return props.toString();
    }

    /* ============ get&set ================*/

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

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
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

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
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

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public List<ShopPic> getShopPics() {
        return shopPics;
    }

    public void setShopPics(List<ShopPic> shopPics) {
        this.shopPics = shopPics;
    }

    /**
     * One display picture of the shop ("shopPics" of shop/getPic).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ShopPic {

        /**
         * The one field of a shop picture entry; ShopInfo keeps these in shopPics.
         */
        private String shopPicUrl;

        public String getShopPicUrl() {
            return shopPicUrl;
        }

        public void setShopPicUrl(String shopPicUrl) {
            this.shopPicUrl = shopPicUrl;
        }
    }
}
