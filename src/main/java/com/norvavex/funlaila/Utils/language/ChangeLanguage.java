/*
 * Switches the app between English and Simplified Chinese. It flips the stored language, writes
 * the new locale into the activity's resources and saves it. It then restarts the app at the login
 * screen in a fresh task.
 */
package com.norvavex.funlaila.Utils.language;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;

import java.util.Locale;

/**
 * 切换语言类，其他需要切换的调用该类就行了
 */

public class ChangeLanguage {
    private Activity activity;
    private Class act;

    public ChangeLanguage(Activity act) {
        this.activity = act;
    }

    public void switch_language() {
        String language = LanguageUtils.getAppLanguage();
        // Stored "zh" becomes English, "en" becomes Simplified Chinese, and any other code falls
        // back to English.
        if (language.equals("zh")) {
            setLocale(Locale.ENGLISH);
        } else if (language.equals("en")) {
            setLocale(Locale.SIMPLIFIED_CHINESE);
        } else {
            //不是中文也不是英文就设置为英文
            setLocale(Locale.ENGLISH);
        }

    }

    public void setLocale(Locale locale) {
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        LanguageUtils.saveLanguageSetting(locale);
        refreshSelf();
    }

    public void refreshSelf() {
        activity.finish();
        Intent intent = new Intent(activity, LoginAC.class);
        // Clearing the task drops every existing activity, so the screens that follow are created
        // under the new locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
