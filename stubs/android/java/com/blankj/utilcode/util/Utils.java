// Stand-in for the blankj utilcode library: finds the running application for SPUtils and ToastUtils.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Gives the running application without any init call, from android.app.ActivityThread.
 */
final class Utils {

    private Utils() {
    }

    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
