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
 * Bottom popup listing the share platforms by their Chinese names, plus "取消". A platform tap
 * is passed to the OnShareListener, which closes the popup; "取消" and a tap outside close it.
 */
public class PopShare extends PopupWindow {

    /**
     * A share platform: its ShareSDK name and the label shown.
     */
    public enum SharePlat {
        WECHAT("Wechat", "微信"),
        WECHAT_MOMENTS("WechatMoments", "朋友圈"),
        QQ("QQ", "QQ"),
        QZONE("QZone", "QQ空间"),
        SINA_WEIBO("SinaWeibo", "新浪微博");

        private final String name;
        private final String label;

        SharePlat(String name, String label) {
            this.name = name;
            this.label = label;
        }

        /**
         * The platform name for ShareSDK.getPlatform.
         */
        public String getName() {
            return name;
        }
    }

    public interface OnShareListener {
        void onShare(SharePlat plat);
    }

    public PopShare(Context context, final OnShareListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (final SharePlat plat : SharePlat.values()) {
            root.addView(item(context, plat.label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShare(plat);
                }
            }));
        }
        root.addView(item(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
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
