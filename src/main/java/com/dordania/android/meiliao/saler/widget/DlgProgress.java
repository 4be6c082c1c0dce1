/*
 * Builds a title-less, non-cancellable dialog that reports download progress. The Builder lays out
 * a title, a horizontal bar running from 0 to 100 and an end-aligned percent label in code. It
 * keeps the bar and label, and its setProgress updates both. create() must run before setProgress
 * has any effect, and each create() replaces the views that the Builder updates.
 */
package com.dordania.android.meiliao.saler.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Download progress: a bar and the percent. The Builder that created it updates it through
 * setProgress.
 */
public class DlgProgress extends Dialog {

    public DlgProgress(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * The bar and label belong to the dialog made by the latest create() and stay null until
         * then, which setProgress checks.
         */
        private Context context;
        private ProgressBar progressBar;
        private TextView tvPercent;

        public Builder(Context context) {
            this.context = context;
        }

        public DlgProgress create() {
            DlgProgress dialog = new DlgProgress(context);
            // Must come before setContentView, since a window feature cannot be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Closed only when the download ends.
            dialog.setCancelable(false);
            // 16dp in pixels: at density 2.0 the padding is 32px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView tvTitle = new TextView(context);
            tvTitle.setText("正在下载");
            root.addView(tvTitle);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            root.addView(progressBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tvPercent = new TextView(context);
            tvPercent.setGravity(Gravity.END);
            root.addView(tvPercent, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Sets the label to "0%" before the dialog is first shown.
            setProgress(0);

            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Shows percent (0 to 100). Does nothing before create().
         */
        public void setProgress(int percent) {
            if (progressBar == null) return;
            progressBar.setProgress(percent);
            tvPercent.setText(percent + "%");
        }
    }
}
