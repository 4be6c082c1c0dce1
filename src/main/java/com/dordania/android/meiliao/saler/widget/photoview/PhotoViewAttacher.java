package com.dordania.android.meiliao.saler.widget.photoview;

import android.view.View;

/**
 * Holds the tap callback of the PhotoView API. No attacher is built in this app.
 */
public class PhotoViewAttacher {

    public interface OnViewTapListener {
        /**
         * x and y are the tap position inside view.
         */
        void onViewTap(View view, float x, float y);
    }
}
