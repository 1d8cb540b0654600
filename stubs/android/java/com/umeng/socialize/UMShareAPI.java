// Stand-in for the Umeng social sign-in service: the service is not available on this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Entry to the social sign-in service. There is no such service here, so every request for a
 * user's platform profile is reported to the listener as an error.
 */
public class UMShareAPI {

    /** Action code of a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new UnsupportedOperationException(platform + " sign-in is not available on this device"));
    }
}
