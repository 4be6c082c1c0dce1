package com.dordania.android.meiliao.saler.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup to pick a picture source: "相册", "拍照" or "取消". A choice is passed to the
 * ItemSelectListener, which closes the popup; "取消" and a tap outside close it.
 */
public class PopPhotoSelect extends PopupWindow {

    public enum Item {
        GALLERY, CAMERA
    }

    public interface ItemSelectListener {
        void onItemClick(Item item);
    }

    public PopPhotoSelect(Context context, final ItemSelectListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(item(context, "相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(Item.GALLERY);
            }
        }));
        root.addView(item(context, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(Item.CAMERA);
            }
        }));
        root.addView(item(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        setUp(this, root);
    }

    /** Shows root as a full-width bottom sheet with a white background that a tap outside closes. */
    static void setUp(PopupWindow window, View root) {
        window.setContentView(root);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** One centred, tappable row of the sheet. */
    static TextView item(Context context, String text, View.OnClickListener listener) {
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        return tv;
    }
}
