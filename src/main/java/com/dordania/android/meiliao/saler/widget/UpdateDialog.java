/*
 * Builds the new-version prompt in code. Builder stores a title, the change-log text and an
 * OnUpdateClickListener, and create() lays them out as a centered title, the text and two
 * equal-width buttons. Each create() call makes a fresh dialog. The listener is read from the
 * builder only when "立即更新" is tapped, so it can be set after create() on the same builder.
 */
package com.dordania.android.meiliao.saler.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers a new version: title, change log, "取消" and "立即更新". Both buttons close the dialog;
 * "立即更新" then calls the OnUpdateClickListener.
 */
public class UpdateDialog extends Dialog {

    /**
     * Plain constructor used by Builder.create(); the dialog built this way has no content until
     * create() sets it.
     */
    public UpdateDialog(Context context) {
        super(context);
    }

    /**
     * Called after the dialog has been dismissed, so any screen or download it starts is not
     * covered by the dialog.
     */
    public interface OnUpdateClickListener {
        void onClick();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String info;
        private OnUpdateClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The change log of the new version.
         */
        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public Builder setOnClickListener(OnUpdateClickListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateDialog create() {
            final UpdateDialog dialog = new UpdateDialog(context);
            // Must precede setContentView below, since Android rejects window features requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16 dp in pixels, truncated: 48 px at density 3.0, 24 px at 1.5.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            // Unlike the message, the title view is always added, so a null title leaves an empty
            // centered line.
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
            TextView tvInfo = new TextView(context);
            tvInfo.setText(info);
            tvInfo.setPadding(0, pad, 0, pad);
            root.addView(tvInfo);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            Button btnCancel = new Button(context);
            btnCancel.setText("取消");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnUpdate = new Button(context);
            btnUpdate.setText("立即更新");
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first and then calls the listener, so the listener runs with the
                    // dialog already closing; with no listener the tap only closes it.
                    dialog.dismiss();
                    if (listener != null) listener.onClick();
                }
            });
            // Zero width plus weight 1 gives each button half of the row.
            buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(btnUpdate, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            dialog.setContentView(root);
            return dialog;
        }
    }
}
