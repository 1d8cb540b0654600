// Stand-in for the Umeng analytics service: records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics calls; there is no analytics service here, so they do nothing.
 */
public final class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
