/*
 * Address editor contract: the presenter reads the typed street detail, fills the form, and
 * returns the saved Address.
 */
package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;

public interface IAddressView extends IBaseView {
    /**
     * 得到街道详细地址
     */
    String getDetail();

    /**
     * 设置地址
     */
    void setAddress(Address address);

    /**
     * 更新成功
     */
    void onUpdateSuccess(Address address);
}
