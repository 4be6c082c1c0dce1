/*
 * Logs in as a second seller, opens the map from the shop tab, searches a place name and expects
 * four overlays. Clicking the second marker shows a bubble with the place's name; tapping it and
 * confirming sets that place as the shop's position, which is checked in the backend and in the
 * location the app keeps.
 */
package com.dordania.android.meiliao.saler.shop;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J16: searching places in the seller's city on the map and setting one as the shop's position. */
public class ShopMapTest extends SellerTest {

    @Test
    public void markerBubbleSetsShopLocation() {
        Activity main = ShopMainTest.shopTab(login("13900000002"));
        click(main, R.id.lyt_map_manage);
        Activity map = next(main);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();

        type(map, R.id.edt_search, "轻纺城");
        click(map, R.id.img_search);
        assertEquals(4, baiduMap.getOverlays().size());
        // The second overlay is clicked, and its bubble must name that place.
        baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(1));
        settle();
        TextView bubble = (TextView) baiduMap.getInfoWindow().getView();
        assertEquals("中国轻纺城北联市场", bubble.getText().toString());
        bubble.performClick();
        settle();
        tapDialog("是");
        // Saving goes through the backend, so the test waits for the success toast before reading
        // it.
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> shop = backend.shop(HLApplication.shopId());
        // Coordinates are doubles, so they are compared within 1e-6 degrees.
        assertEquals(30.1043, ((Number) shop.get("latitude")).doubleValue(), 1e-6);
        assertEquals(120.5021, ((Number) shop.get("longitude")).doubleValue(), 1e-6);
        assertEquals(120.5021, HLApplication.shopLatLng().longitude, 1e-6);
    }
}
