// Stand-in for xUtils' LogUtils (not on Maven Central).
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils' LogUtils (not on Maven Central): only d(String), written to Android's log.
 */
public class LogUtils {

    public static void d(String content) {
        Log.d("LogUtils", content);
    }
}
