package com.norvavex.funlaila.Utils;

import android.app.Activity;

import com.norvavex.funlaila.R;

/**
 * Press back twice to exit: the first press toasts a hint, a second one within two seconds
 * closes every activity.
 */
public class AppExit2Back {

    private static final long EXIT_INTERVAL = 2000;

    private static long lastPressTime = 0;

    public static void exitApp(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            XToast.show(activity, activity.getString(R.string.press_again_exit));
        } else {
            lastPressTime = 0;
            ActivityUtil.getInstance().finishAllActivity();
        }
    }
}
