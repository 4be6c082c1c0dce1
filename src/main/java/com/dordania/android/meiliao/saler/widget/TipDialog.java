/*
 * Builds a two-button dialog in code, without a layout file. Builder gathers texts, an optional
 * confirm color and background, and a TipClickListener through chained setters. create() then
 * stacks an optional title, the message and a row of two equal-width buttons in a padded vertical
 * LinearLayout. Each create() call makes a new dialog. Texts, color and background are read at
 * create time, but the listener field is read only when a button is tapped.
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
 * A title, a message and two buttons. The buttons only call the TipClickListener, which is
 * expected to dismiss the dialog; without a listener they just dismiss it.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String msg;
        /**
         * Default button texts, used unless setConfirmButton or setCancelButton replaces them
         * before create().
         */
        private String confirmText = "确定";
        private String cancelText = "取消";
        /**
         * Integer rather than int so that null means "not set"; create() then leaves the Button's
         * own text color and background untouched.
         */
        private Integer confirmColor;
        private Integer confirmBackground;
        private TipClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setConfirmButton(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelButton(String text) {
            this.cancelText = text;
            return this;
        }

        /**
         * Text color of the confirm button, as a color value.
         */
        public Builder setConfirmColor(int color) {
            this.confirmColor = color;
            return this;
        }

        /**
         * Background of the confirm button, as a drawable resource id.
         */
        public Builder setConfirmBackground(int resId) {
            this.confirmBackground = resId;
            return this;
        }

        public Builder setTipClickListener(TipClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TipDialog create() {
            final TipDialog dialog = new TipDialog(context);
            // Android requires window features to be requested before content is set, so this must
            // stay ahead of setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Converts 16 dp to pixels, e.g. 32 px at density 2.0, and uses it for the outer
            // padding and the gap around the message.
            int pad = dp(16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);

            // With no title set, no title view is added at all; the message view below is always
            // added, even when msg is null.
            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(18);
                tvTitle.setGravity(Gravity.CENTER);
                root.addView(tvTitle);
            }
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setPadding(0, pad, 0, pad);
            root.addView(tvMsg);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            Button btnCancel = new Button(context);
            btnCancel.setText(cancelText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The builder's listener field is read at tap time, so a later
                    // setTipClickListener on the same builder also changes dialogs already
                    // created.
                    if (listener != null) listener.onCancel(dialog);
                    else dialog.dismiss();
                }
            });
            Button btnConfirm = new Button(context);
            btnConfirm.setText(confirmText);
            if (confirmColor != null) btnConfirm.setTextColor(confirmColor);
            if (confirmBackground != null) btnConfirm.setBackgroundResource(confirmBackground);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSure(dialog);
                    else dialog.dismiss();
                }
            });
            // Width 0 with weight 1 on each button splits the row equally, cancel on the left and
            // confirm on the right.
            buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            dialog.setContentView(root);
            return dialog;
        }

        private int dp(int value) {
            // The cast truncates, e.g. 16 at density 1.5 gives 24, and 1 at density 0.75 gives 0.
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }

        /**
         * Both callbacks receive the dialog so that the listener can dismiss it; a non-null
         * listener replaces the default dismissal.
         */
        public interface TipClickListener {
            void onCancel(Dialog dialog);

            void onSure(Dialog dialog);
        }
    }
}
