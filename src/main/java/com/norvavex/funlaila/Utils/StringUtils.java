/*
 * Formats amounts with two decimals, e.g. 12.5 to "12.50".
 */
package com.norvavex.funlaila.Utils;

import java.util.Locale;

/**
 * Money text with two decimals, e.g. "12.50".
 */
public class StringUtils {

    public static String setMoney(double money) {
        // Locale.US keeps the decimal separator a dot on every device.
        return String.format(Locale.US, "%.2f", money);
    }

    public static String setMoney(String money) {
        // The text must parse as a double; otherwise an exception is thrown.
        return setMoney(Double.parseDouble(money));
    }
}
