// Stand-in for the blankj utilcode library: shows short toasts.
package com.blankj.utilcode.util;

import android.widget.Toast;

/**
 * Shows a short Toast through the running application.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
