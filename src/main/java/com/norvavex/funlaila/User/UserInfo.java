/*
 * Reads and writes the signed-in session and profile fields in one private SharedPreferences file.
 * Writes use apply, so they return before the disk write ends. loginOff empties the whole file.
 */
package com.norvavex.funlaila.User;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The signed-in user, kept in SharedPreferences: the session (UserInfoModel as JSON) and the
 * nickname, mobile and picture shown on the screens. String getters return "" when nothing is
 * stored.
 */
public class UserInfo {

    private static final String PREFS = "user_info";

    private static final String KEY_USER = "user";

    private static final String KEY_NICK = "nickname";

    private static final String KEY_MOBILE = "mobile";

    private static final String KEY_PIC = "pic";

    private final SharedPreferences sp;

    private UserInfo(Context context) {
        // Holding the application context keeps this object from pinning an activity.
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserInfo getInstance(Context context) {
        // Each call builds a new wrapper, but all of them read the same file, so values agree.
        return new UserInfo(context);
    }

    public void saveUser(UserInfoModel user) {
        sp.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public UserInfoModel getUser() {
        String json = sp.getString(KEY_USER, null);
        if (json == null)
            return null;
        // The stored JSON is read back into a new UserInfoModel each time, so changes to the
        // result are not saved until saveUser.
        return new Gson().fromJson(json, UserInfoModel.class);
    }

    /**
     * True only when a session with a non-empty token is stored.
     */
    public boolean isLogin() {
        UserInfoModel user = getUser();
        // The checks short-circuit in order, so a stored user without a login model gives false
        // rather than failing.
        return user != null && user.getModel() != null
                && user.getModel().getToken() != null && !user.getModel().getToken().equals("");
    }

    public void saveNickName(String nickName) {
        sp.edit().putString(KEY_NICK, nickName).apply();
    }

    public String getNickName() {
        return sp.getString(KEY_NICK, "");
    }

    public void saveMobile(String mobile) {
        sp.edit().putString(KEY_MOBILE, mobile).apply();
    }

    public String getMobile() {
        return sp.getString(KEY_MOBILE, "");
    }

    public void savePic(String pic) {
        sp.edit().putString(KEY_PIC, pic).apply();
    }

    public String getUserPic() {
        return sp.getString(KEY_PIC, "");
    }

    public void loginOff() {
        // clear removes every key, the nickname, mobile and picture as well as the session.
        sp.edit().clear().apply();
    }
}
