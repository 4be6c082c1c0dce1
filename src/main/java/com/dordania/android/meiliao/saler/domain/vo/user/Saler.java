/*
 * Joins one UserInfo and one SimpleShop into a single seller object whose getters and setters pass
 * through to those two. Every pass-through goes via getUser or getShop, which create an empty
 * object when the field is null, so these calls never see a null user or shop. isLogin instead
 * reads the fields directly. It answers false when either one is null or has HLConstant._ID as its
 * id.
 */
package com.dordania.android.meiliao.saler.domain.vo.user;

import com.baidu.mapapi.model.LatLng;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.SimpleShop;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;

import java.util.List;

public class Saler {

    private UserInfo user = new UserInfo();

    private SimpleShop shop = new SimpleShop();


    private UserInfo getUser() {

        // After setUser(null) this brings the user back, so the field can turn non-null just by
        // reading a value.
        if (user == null) {
            user = new UserInfo();
        }

        return user;
    }

    public SimpleShop getShop() {

        if (shop == null) {
            shop = new SimpleShop();
        }
        return shop;
    }


    // 判断当前用户是否登录了
    public boolean isLogin() {

        // A null field counts as logged out here and is not recreated. For true, both the user id
        // and the shop id must differ from HLConstant._ID.
        if (this.user == null || this.user.getUserId().equals(HLConstant._ID))
            return false;
        if (this.shop == null || this.shop.getShopId().equals(HLConstant._ID))
            return false;

        return true;
    }


    public String getNickName() {
        return getUser().getNickName();
    }

    public void setNickName(String nickName) {
        getUser().setNickName(nickName);
    }


    public String getPhone() {
        return getUser().getUserMobile();
    }

    public void setPhone(String phone) {
        getUser().setUserMobile(phone);
    }


    public String getUserFace() {
        return getUser().getUserFace();
    }

    public void setUserFace(String userFace) {
        getUser().setUserFace(userFace);
    }

    public void setUserId(Integer userId){
        getUser().setUserId(userId);
    }
    public Integer getUserId() {
        return getUser().getUserId();
    }


    public String getCompany() {
        return getUser().getCompany();
    }

    public void setCompany(String company) {
        getUser().setCompany(company);
    }



    public Integer getShopId() {
        return getShop().getShopId();
    }

    public String getShopPic() {
        return getShop().getShopPic();
    }
    /**
     * Builds a new Baidu LatLng on every call from the shop's current latitude and longitude.
     */
    public LatLng shopLatLng(){
        return new LatLng(getShop().getLatitude(), getShop().getLongitude());
    }

    public void setShopPic(String shopPic) {
        getShop().setShopPic(shopPic);
    }


    public String getShopTitle() {
        return getShop().getShopTitle();
    }

    public void setShopTitle(String shopTitle) {
        getShop().setShopTitle(shopTitle);
    }

    /**
     * A null here makes isLogin false; the next pass-through call replaces it with an empty
     * object.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setShop(SimpleShop shop) {
        this.shop = shop;
    }

    public String getCategoryName() {
        return getShop().getCategoryName();
    }

    public List<CategoryItem> getCategoryItems(){
        return getShop().getCategoryItems();
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        getShop().setCategoryItems(categoryItems);
    }
}
