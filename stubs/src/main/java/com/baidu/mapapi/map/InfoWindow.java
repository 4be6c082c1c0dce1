// Stand-in for the Baidu map SDK's InfoWindow (com.baidu.mapapi.map), which no registry serves: a view shown
// as a bubble over a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    private final View view;
    private final LatLng position;
    private final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    /**
     * The bubble's view, as given; the map adds it to its MapView while shown.
     */
    public View getView() {
        return view;
    }
}
