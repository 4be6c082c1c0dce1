/*
 * A scrolling drop-down of text rows, one TextView per item string, in list order. A tap on a row
 * closes the popup before the OnMenuClickListener hears the tapped string. The popup registers
 * itself as its own dismiss listener, so the overridable onDismiss runs for every way the menu
 * closes: a row tap, a touch outside or an explicit dismiss().
 */
package com.dordania.android.meiliao.saler.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down list of texts. A tap on one closes the menu and passes the text to the
 * OnMenuClickListener. Subclasses may override onDismiss, which runs whenever the menu closes.
 */
public class PopupMenu extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Null until setMenuClickListener; each tap reads it afresh, so it may be set after
     * construction.
     */
    private OnMenuClickListener menuClickListener;

    public PopupMenu(Context context, List<String> items) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty list gives an empty popup. Duplicate strings each get their own row and report
        // the same text.
        for (final String item : items) {
            TextView tv = new TextView(context);
            tv.setText(item);
            tv.setTextSize(16);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (menuClickListener != null) menuClickListener.onMenuClick(item);
                }
            });
            list.addView(tv);
        }
        // Wrapping the rows in a ScrollView lets a list taller than the popup's space scroll
        // instead of being clipped.
        ScrollView root = new ScrollView(context);
        root.addView(list);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets a PopupWindow close on outside touches on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Registering itself here is what routes closes to onDismiss; a caller's own
        // setOnDismissListener would replace it.
        setOnDismissListener(this);
    }

    public void setMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void onDismiss() {
    }

    public interface OnMenuClickListener {
        void onMenuClick(String item);
    }
}
