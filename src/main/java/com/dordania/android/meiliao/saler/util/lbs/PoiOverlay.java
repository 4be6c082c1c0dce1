package com.dordania.android.meiliao.saler.util.lbs;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.Collections;
import java.util.List;

/**
 * Shows the points of a POI search as markers on a BaiduMap. Each marker carries its index in
 * getPoiResult().getAllPoi() as the "index" extra, and a marker tap is passed on to onPoiClick.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private static final String EXTRA_INDEX = "index";

    private BaiduMap baiduMap;
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    /**
     * Adds one marker per point that has a location. Points without one are skipped, and the
     * indexes of the others stay those of the full list.
     */
    public void addToMap() {
        List<PoiInfo> pois = allPoi();
        for (int i = 0; i < pois.size(); i++) {
            PoiInfo poi = pois.get(i);
            if (poi.location == null) continue;
            Bundle extra = new Bundle();
            extra.putInt(EXTRA_INDEX, i);
            baiduMap.addOverlay(new MarkerOptions()
                    .position(poi.location)
                    .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation))
                    .extraInfo(extra));
        }
    }

    /**
     * Moves the map so that every point with a location is in view. Does nothing when there is
     * none.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (PoiInfo poi : allPoi()) {
            if (poi.location == null) continue;
            builder.include(poi.location);
            any = true;
        }
        if (any) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * Called with the index of the tapped point. Returns whether the tap was handled; the base
     * handles nothing.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extra = marker.getExtraInfo();
        if (extra == null || !extra.containsKey(EXTRA_INDEX)) return false;
        return onPoiClick(extra.getInt(EXTRA_INDEX));
    }

    private List<PoiInfo> allPoi() {
        if (poiResult == null || poiResult.getAllPoi() == null) return Collections.emptyList();
        return poiResult.getAllPoi();
    }
}
