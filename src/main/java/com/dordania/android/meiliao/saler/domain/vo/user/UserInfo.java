package com.dordania.android.meiliao.saler.domain.vo.user;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The signed-in user ("userBase" of userBase/login, userBase/getShortInfo and a requirement's
 * buyer). A new instance has userId HLConstant._ID, which Saler.isLogin reads as logged out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo extends User {

    private String userFace;
    private String company;
    /**
     * Null when the user has no shop.
     */
    private Integer shopId;
    /**
     * True for a seller account; a buyer account is offered the upgrade to seller.
     */
    private boolean saler;

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public boolean isSaler() {
        return saler;
    }

    public void setSaler(boolean saler) {
        this.saler = saler;
    }
}
