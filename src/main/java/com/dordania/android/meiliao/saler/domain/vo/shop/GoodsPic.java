/*
 * Maps one picture entry through Jackson, pairing a full-size URL with its thumbnail URL under the
 * goods id.
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One goods picture: the full URL and its 40x40 thumbnail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsPic {

    /**
     * Boxed, so null when the entry omits it; GoodsEditDetail holds these objects in its
     * productPics list.
     */
    private Integer productId;
    private String productPicUrl;
    /**
     * A separate URL; nothing here derives it from productPicUrl.
     */
    private String productPic40x40;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductPic40x40() {
        return productPic40x40;
    }

    public void setProductPic40x40(String productPic40x40) {
        this.productPic40x40 = productPic40x40;
    }
}
