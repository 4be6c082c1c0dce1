/*
 * Holds a ShopInfo draft that is filled in across several screens and then submits it as a new
 * shop for the current user. The constructor seeds the phone and the last known province, city and
 * district. Each setter updates shopInfo and echoes the value to the view, and the jump methods
 * hand the current values to the editing screens. onRegister sends the draft with the current
 * coordinates. For a positive shop id it caches a SimpleShop in the application, writes the id
 * into the saved local user, connects IM and reports success.
 */
package com.dordania.android.meiliao.saler.ui.presenter.user;

import android.content.Context;
import android.util.Log;

import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.domain.vo.shop.SimpleShop;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.ui.view.view.user.IRegisterShopView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.lbs.LBS;
import com.dordania.android.meiliao.saler.util.rong.IM;

import in.srain.cube.request.JsonData;

import java.util.List;

public class ShopRegisterPresenter {

    private IRegisterShopView view;

    private IShopService shopService;
    /**
     * The single mutable draft shared by every setter, both jump methods and onRegister. The
     * success callback reads the title and categories from it when the response arrives, not at
     * submit time.
     */
    private ShopInfo shopInfo;

    private Context context;


    public ShopRegisterPresenter(Context context, IRegisterShopView view, String phone) {
        this.view = view;
        shopService = new ShopService();
        shopInfo = new ShopInfo();
        shopInfo.setShopTel(phone);
        this.context = context;
        // Location only prefills the region here; the street address stays unset until setAddress
        // is called.
        LBS lbs = LBS.onGet(context);
        if (lbs != null) {
            shopInfo.setProvince(lbs.getProvince());
            shopInfo.setCity(lbs.getCity());
            shopInfo.setCounty(lbs.getDistrict());
        }
        view.setShopPhone(phone);
    }

    public void onRegister() {
        // Coordinates default to 0 when no location is available. They are read at submit time
        // rather than taken from the constructor's lookup.
        double lat = 0;
        double lon = 0;
        LBS lbs = LBS.onGet(context);
        if (lbs != null) {
            lat = lbs.getLatitude();
            lon = lbs.getLongitude();
        }

        // Final copies let the anonymous callback cache the same coordinates that were sent with
        // the request.
        final double finalLat = lat;
        final double finalLon = lon;

        shopService.registerShop(context, HLApplication.userId(), shopInfo, lat, lon, new HLRsp<Integer>() {
            @Override
            public void onSuccess(JsonData jsonData, Integer shopId) {
                // Only a positive id counts as success; zero or a negative id shows the failure
                // message.
                if (shopId > 0) {
                    SimpleShop shop = new SimpleShop();
                    shop.setShopPic(null);
                    shop.setShopId(shopId);
                    shop.setLatitude(finalLat);
                    shop.setLongitude(finalLon);
                    shop.setShopTitle(shopInfo.getShopTitle());
                    shop.setCategoryItems(shopInfo.getCategoryItems());
                    HLApplication.setShop(shop);

                    // The saved local user is updated only if one exists. With none saved, the
                    // shop id is kept only in the application state set above.
                    SimpleUser su = SimpleUser.onGet(context);
                    if (su != null) {
                        su.setShopId(shopId);
                        su.onSave(context);
                    }

                    // The IM result is only logged. The success message and onRegisterSuccess
                    // below do not depend on it.
                    IM.getInstance().connect(HLApplication.userId(), new HLRsp<Boolean>() {
                        @Override
                        public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                            Log.d("AccountService", "融云登陆成功");
                        }

                        @Override
                        public void onFailure(HttpError httpError) {
                            Log.d("AccountService", "融云登陆失败");
                        }
                    });


                    view.showMessage("注册成功");
                    view.onRegisterSuccess();
                } else {
                    view.showMessage("注册失败");
                }
            }

            @Override
            public void onFailure(HttpError httpError) {
                view.showMessage(httpError.getMsg());
            }
        });
    }

    public void jumpToEditMain() {
        view.jumpToEditMain(shopInfo.getCategoryItems());
    }

    /**
     * Builds an Address from the draft so the editor opens with the current values. setAddress
     * maps the edited fields back using the same pairing of county, city, province and detail.
     */
    public void jumpToUpdateAddress() {
        Address address = new Address();
        address.setCounty(shopInfo.getCounty());
        address.setProvinceName(shopInfo.getProvince());
        address.setCityName(shopInfo.getCity());
        address.setDetail(shopInfo.getShopAddress());
        view.jumpToUpdateAddress(address);
    }

    public void setAddress(Address address) {
        shopInfo.setShopAddress(address.getDetail());
        shopInfo.setCounty(address.getCounty());
        shopInfo.setCity(address.getCityName());
        shopInfo.setProvince(address.getProvinceName());
        view.setShopAddress(address);
    }

    /**
     * After storing the list, the view is given shopInfo.getCategoryName() rather than the list
     * itself.
     */
    public void setShopMain(List<CategoryItem> categoryItems) {
        shopInfo.setCategoryItems(categoryItems);
        view.setShopMain(shopInfo.getCategoryName());
    }

    public void setShopTitle(String title) {
        shopInfo.setShopTitle(title);
        view.setShopName(title);
    }

    public void setShopPhone(String phone) {
        shopInfo.setShopTel(phone);
        view.setShopPhone(phone);
    }
}
