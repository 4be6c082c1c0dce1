/*
 * Builds a title-less dialog in code: a horizontal LinearLayout holding an indeterminate
 * ProgressBar followed by the title TextView, with sizes converted from dp through DipUtil.
 * Callers use Builder, where setTitle stores the text and create hands it with the context to the
 * private constructor; showing and dismissing come from Dialog.
 */
package com.bravolor.tool.util.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.translate.DipUtil;

/**
 * Modal progress dialog: a spinner beside the title text. Its view is built in code.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, String title) {
        super(context);
        // Must come before setContentView, as the Dialog requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DipUtil.dip2px_16(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        // At density 2 the spinner is 64 px square and the padding is 32 px.
        int size = DipUtil.dip2px(context, 32);
        root.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setPadding(padding, 0, 0, 0);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Outside taps do nothing; back-key cancelling is left as Dialog sets it.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private Context context;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Without setTitle the title is null and the text view stays empty.
         */
        public LoadingDialog create() {
            return new LoadingDialog(context, title);
        }
    }
}
