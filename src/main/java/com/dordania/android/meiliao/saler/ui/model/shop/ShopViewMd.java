package com.dordania.android.meiliao.saler.ui.model.shop;

import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.ui.model.base.BaseMd;

/**
 * Shop preview: the shop's info, loaded once, and the paged list of its goods.
 */
public class ShopViewMd extends BaseMd<GoodsManage> {

    private Integer shopId;

    private ShopInfo shopInfo;

    /**
     * Removes the first goods with this id.
     */
    public void remove(Integer goodsId) {
        for (GoodsManage g : getItems()) {
            if (g.getProductId().equals(goodsId)) {
                remove(g);
                break;
            }
        }
    }

    /* =============== get&set ============== */

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }
}
