/*
 * Holds the image browser's pictures and their indicator dots as two parallel lists that are set
 * from outside. It removes an entry from both lists at once and reports which position to show
 * next.
 */
package com.dordania.android.meiliao.saler.ui.model.system;

import android.widget.ImageView;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.widget.view.CircleImageView;

import java.util.List;

public class ImageBrowserMd {
    private List<ImageView> views;
    private List<CircleImageView> points;

    /*移除一个view*/
    public int removeView(int pos) {
        // Removes index pos from both lists, so points must be at least as long as views. When the
        // removed entry was the last one, the returned position steps back by one, but not below
        // zero. With 3 views, removing 2 returns 1; removing 0 of 1 returns 0. An empty list or an
        // out-of-range pos returns pos unchanged.
        if (CollectsUtil.isNotEmpty(views) && views.size() > pos) {
            views.remove(pos);
            points.remove(pos);
            if (pos >= views.size()) {
                for (;pos > views.size(); pos--) {}
                pos = pos < 1 ? (pos) : (pos - 1);
            }
        }
        return pos;
    }

    public List<ImageView> getViews() {
        return views;
    }

    public void setViews(List<ImageView> views) {
        this.views = views;
    }

    public List<CircleImageView> getPoints() {
        return points;
    }

    public void setPoints(List<CircleImageView> points) {
        this.points = points;
    }
}
