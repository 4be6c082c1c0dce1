// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map), which no registry serves: a point marked on
// the map, carrying the extra data it was added with.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo) {
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * The Bundle given to MarkerOptions.extraInfo, or null.
     */
    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
