/*
 * Maps the account's id, nickname and mobile through Jackson; UserInfo extends it.
 */
package com.dordania.android.meiliao.saler.domain.vo.user;

import com.dordania.android.meiliao.saler.app.HLConstant;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The account as userBase/seller/reg returns it ("userBase"). userId starts at HLConstant._ID, so
 * it is never null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    /**
     * The initialiser runs at construction, before any setter, so this default is what remains
     * when the JSON lacks userId; UserInfo inherits it.
     */
    private Integer userId = HLConstant._ID;
    private String nickName;
    private String userMobile;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
