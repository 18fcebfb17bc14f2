package com.renvitra.meiye.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price formatting and the screen's size in pixels.
 */
public class AndroidUtil {

    /**
     * The price with exactly two decimals, rounded half up: "39.8" gives "39.80", "0.0" gives
     * "0.00". A null or blank price gives "0.00"; text that is not a number comes back unchanged.
     */
    public static String formatPrice(String price) {
        if (price == null || price.trim().isEmpty()) {
            return "0.00";
        }
        try {
            // toPlainString avoids exponent form, so "1e2" gives "100.00" and "2.345" gives
            // "2.35".
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static int getScreenWidth(Context context) {
        // The size is in pixels, from the display metrics of the context's resources.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
