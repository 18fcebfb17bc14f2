package com.renvitra.meiye.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs IDoInBackHelper.doInBack on a new background thread, then hands its result to
 * doInUiThread on the main thread.
 */
public class DoInBackHelper {

    private static final String TAG = "DoInBackHelper";

    /**
     * If doInBack throws, the error is logged and doInUiThread still runs, with null, so the
     * caller is not left waiting.
     */
    public static void waitNoInput(final IDoInBackHelper helper) {
        // Main-looper handler, so doInUiThread runs on the UI thread whichever thread called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Integer result = null;
                try {
                    result = helper.doInBack();
                } catch (RuntimeException e) {
                    Log.e(TAG, "doInBack failed", e);
                }
                final Integer finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        helper.doInUiThread(finalResult);
                    }
                });
            }
        }, TAG).start();
    }
}
