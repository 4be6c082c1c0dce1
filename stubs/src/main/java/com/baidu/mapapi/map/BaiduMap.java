// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no registry serves: keeps what it is
// given (settings, status, overlays, info window, marker-click listener); nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationData myLocationData;
    private MapStatusUpdate mapStatus;
    private InfoWindow infoWindow;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    /**
     * Without an engine there is nothing to animate, so this sets the status as setMapStatus does.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    public void setMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    /**
     * Keeps the overlay the options describe and returns it (a Marker for MarkerOptions).
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    /**
     * Shows one bubble at a time: its view joins the MapView, replacing the previous bubble's.
     */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        this.infoWindow = window;
        if (window.getView() != null && window.getView().getParent() == null) {
            mapView.addView(window.getView());
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null && infoWindow.getView() != null && infoWindow.getView().getParent() == mapView) {
            mapView.removeView(infoWindow.getView());
        }
        infoWindow = null;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * Test hook standing in for a tap on a marker: hands it to the marker-click listener and returns its
     * answer (false without a listener).
     */
    public boolean performMarkerClick(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * Test hook: the overlays on the map now, in the order they were added.
     */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    /**
     * Test hook: the info window shown now, or null.
     */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
