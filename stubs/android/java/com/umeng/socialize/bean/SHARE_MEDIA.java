// Stand-in for the Umeng social sign-in service: the platforms asked for.
package com.umeng.socialize.bean;

/**
 * Sign-in platforms.
 */
public enum SHARE_MEDIA {
    FACEBOOK
}
