package com.bravolor.tool.util.bossonz.translate;

import android.content.Context;

/**
 * dp to px conversion and screen size.
 */
public class DipUtil {

    /**
     * Converts dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px_8(Context context) {
        return dip2px(context, 8);
    }

    public static int dip2px_12(Context context) {
        return dip2px(context, 12);
    }

    public static int dip2px_16(Context context) {
        return dip2px(context, 16);
    }

    /**
     * Screen width in px.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
