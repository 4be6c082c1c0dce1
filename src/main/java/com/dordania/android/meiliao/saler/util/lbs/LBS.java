/*
 * Holds one location fix (address parts, latitude, longitude and radius) and keeps it through
 * SpUtil as one JSON string. The string is stored in a store named after the class's full name,
 * under the class's simple name as key. onSave serialises the whole object and overwrites the
 * earlier value; onGet reads that key back and parses it. Jackson field visibility lets fields
 * without getters, such as street or radius, round-trip too.
 */
package com.dordania.android.meiliao.saler.util.lbs;

import android.content.Context;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The last location fix, kept locally as one JSON string. All fields are stored, including those
 * without a getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LBS {

    private String cityCode;
    private String country;
    private String countryCode;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * These are primitives, so a stored JSON that lacks them reads back as 0 rather than null.
     */
    private double latitude;
    private double longitude;
    private float radius;

    /* ============ 本地化存储 ================*/

    /**
     * 本地存储. Replaces the fix saved before.
     */
    public void onSave(Context ctx) {
        // A new SpUtil is built on each call; nothing is cached on the object.
        SpUtil sp = new SpUtil(ctx, LBS.class.getName());
        sp.save(LBS.class.getSimpleName(), JsonUtil.toJson(this));
    }

    /**
     * 从本地存储中获取. Returns null when no fix has been saved.
     */
    public static LBS onGet(Context ctx) {
        SpUtil sp = new SpUtil(ctx, LBS.class.getName());
        String json = sp.getString(LBS.class.getSimpleName());
        // onSave and onGet must derive the same store name and key from the class. Renaming or
        // moving LBS changes both and leaves a fix saved earlier unreachable.
        return JsonUtil.fromJson(json, LBS.class);
    }

    /* ============ get&set ================*/

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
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

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
