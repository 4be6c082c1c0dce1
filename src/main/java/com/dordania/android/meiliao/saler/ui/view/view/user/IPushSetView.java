package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

/**
 * Receives the push-notification toggles: daily, requirement, goods collect, shop collect and
 * recommendation, one boolean each.
 */
public interface IPushSetView extends IBaseView {
    void setDaily(boolean daily);

    void setRequire(boolean require);

    void setGoodsCollect(boolean collect);

    void setShopCollect(boolean collect);

    void setRecommend(boolean recommend);
}
