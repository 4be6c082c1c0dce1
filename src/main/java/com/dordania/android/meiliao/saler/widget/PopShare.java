package com.dordania.android.meiliao.saler.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
            root.addView(PopPhotoSelect.item(context, plat.label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShare(plat);
                }
            }));
        }
        root.addView(PopPhotoSelect.item(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        PopPhotoSelect.setUp(this, root);
    }
}
