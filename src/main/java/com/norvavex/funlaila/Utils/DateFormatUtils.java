package com.norvavex.funlaila.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server times given as unix seconds.
 */
public class DateFormatUtils {

    /**
     * Unix seconds to "yyyy-MM-dd HH:mm".
     */
    public static String time2DateNormal_HHMM(String time) {
        long seconds = Long.parseLong(time.trim());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
