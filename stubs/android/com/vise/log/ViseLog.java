// Stand-in for ViseLog (not on Maven Central).
package com.vise.log;

import android.util.Log;

/**
 * Stand-in for ViseLog (not on Maven Central): only d(Object), which the modules call, written to
 * Android's log.
 */
public class ViseLog {

    public static void d(Object message) {
        Log.d("ViseLog", String.valueOf(message));
    }
}
