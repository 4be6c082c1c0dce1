// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which no registry serves: a plain
// FrameLayout holding one BaiduMap; no tiles are drawn, only the info window's view is shown inside it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops the overlays and the info window.
     */
    public void onDestroy() {
        map.clear();
    }
}
