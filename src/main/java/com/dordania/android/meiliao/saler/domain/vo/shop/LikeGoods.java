/*
 * Maps one suggested goods entry through Jackson to just its id and one picture URL.
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A "猜你喜欢" entry of the goods detail ("productLikes").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LikeGoods {

    private Integer productId;
    /**
     * The only picture this entry carries; no other size is kept.
     */
    private String productPic60x60;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductPic60x60() {
        return productPic60x60;
    }

    public void setProductPic60x60(String productPic60x60) {
        this.productPic60x60 = productPic60x60;
    }
}
