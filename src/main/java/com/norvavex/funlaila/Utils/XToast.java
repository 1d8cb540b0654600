/*
 * Shows a short toast with the given text.
 */
package com.norvavex.funlaila.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast.
 */
public class XToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
