/*
 * Static helpers that apply a locale to a context's resources and persist the chosen language
 * code. The code is saved under "language" in the utilcode library's default preferences, not
 * through this package's SPUtils. The stored code, or the device default when none is stored,
 * drives the comparison and the locale lookup.
 */
package com.norvavex.funlaila.Utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtils {

    // 在配置文件中关联语言
    public static void changeAppLanguage(Context context, Locale locale, boolean saveLanSetting) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // setLocale exists only from API 17; older versions assign the public field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, metrics);
        if (saveLanSetting)
            saveLanguageSetting(locale);
    }

    /**
     * True when the configuration's current language code equals the stored one, for example "en"
     * against "en".
     */
    public static boolean isSameWithSetting(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale sysLocale = config.locale;
        String lang = sysLocale.getLanguage();
        String settingLang = getAppLanguage();
        if (lang.equals(settingLang)) {
            return true;
        } else {
            return false;
        }
    }

    public static void saveLanguageSetting(Locale locale) {
        com.blankj.utilcode.util.SPUtils.getInstance().put("language", locale.getLanguage());
    }

    public static String getAppLanguage() {
        // With nothing saved this returns the device's default language, so a first run follows
        // the system.
        return com.blankj.utilcode.util.SPUtils.getInstance().getString("language", Locale.getDefault().getLanguage());
    }

    public static Locale getAppLocale(Context context) {
        // 获取sp中的语言
        String lang = getAppLanguage();
        // Only "zh" and "en" are kept; any other stored code, such as "fr", becomes "zh", and the
        // resulting locale has a language but no country.
        if (lang.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                || lang.equals(Locale.ENGLISH.getLanguage())) {
        } else {
            lang = Locale.SIMPLIFIED_CHINESE.getLanguage();
        }
        return new Locale(lang);
    }
}
