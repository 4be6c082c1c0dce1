/*
 * Callbacks for the shop registration form. The presenter sets name, main business, address and
 * phone, and opens editors for the main categories or the address. Registration success is
 * reported last.
 */
package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;

import java.util.List;

public interface IRegisterShopView extends IBaseView {
    void onRegisterSuccess();

    void setShopName(String name);

    void setShopMain(String main);

    void setShopAddress(Address address);

    /**
     * The main business is edited as a list of CategoryItem, but shown through setShopMain as one
     * String.
     */
    void jumpToEditMain(List<CategoryItem> category);

    void setShopPhone(String phone);

    void jumpToUpdateAddress(Address address);
}
