/*
 * Keeps the saved login details and persists them as one JSON string through SpUtil. The class's
 * full name serves as the store name and its simple name as the key. onSave writes the whole
 * object and the static onGet reads it back, so both must use the same name pair.
 */
package com.dordania.android.meiliao.saler.domain.vo.user;

import android.content.Context;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The saved login: phone and password (kept as typed, for auto-login), shop id and head picture.
 * Stored as one JSON string, like PushSet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleUser {

    private String phone;
    private String pwd;
    private Integer shopId;
    private String headUrl;

    public SimpleUser() {
    }

    public SimpleUser(String phone, String pwd, Integer shopId, String headUrl) {
        this.phone = phone;
        this.pwd = pwd;
        this.shopId = shopId;
        this.headUrl = headUrl;
    }

    /* ============ 本地化存储 ================*/

    /**
     * 本地存储
     */
    public void onSave(Context ctx) {
        // This uses getClass(), but onGet uses SimpleUser.class, so a saved value is found again
        // only while the saved object's class is SimpleUser itself.
        SpUtil sp = new SpUtil(ctx, getClass().getName());
        sp.save(getClass().getSimpleName(), JsonUtil.toJson(this));
    }

    /**
     * 从本地存储中获取; null when nothing is saved.
     */
    public static SimpleUser onGet(Context ctx) {
        SpUtil sp = new SpUtil(ctx, SimpleUser.class.getName());
        String json = sp.getString(SimpleUser.class.getSimpleName());
        // The stored string is parsed straight back, and all four fields come from it; nothing
        // else is consulted.
        return JsonUtil.fromJson(json, SimpleUser.class);
    }

    /* ============ get&set ================*/

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
