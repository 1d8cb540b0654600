/*
 * Creates the loading dialog from dialog_loading through the nested Builder. By default, back and
 * outside taps do not close it.
 */
package com.norvavex.funlaila.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvavex.funlaila.R;

/**
 * Loading dialog: a spinner with a message, built with LoadingDialog.Builder.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;

        private String message;

        /**
         * Unless set otherwise, back does not close the dialog, so the caller must dismiss it.
         */
        private boolean isCancelable = false;

        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // With no parent view given, the layout's root attributes are not applied against a
            // container.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            TextView msgText = view.findViewById(R.id.tv_loading_msg);
            // A null or empty message hides the text view, leaving only the spinner.
            if (message != null && !message.equals("")) {
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            LoadingDialog dialog = new LoadingDialog(context);
            // The no-title feature must be requested before setContentView, or Android rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            // Each create call inflates a new view and dialog, so a builder can be reused.
            return dialog;
        }
    }
}
