package com.renvitra.meiye.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Countdown on a button that its caller has just disabled (the "get code" buttons): the text
 * shows the seconds left ("60s", "59s", ... "1s"), changing once a second on the main thread;
 * at zero the original text comes back and the button is enabled again.
 */
public class DelayHelper {

    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayHelper(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Starts the countdown on view. If the activity finishes before the end, the countdown stops
     * without touching the view again.
     */
    public void delayButton(final Activity activity, final TextView view) {
        // Saved before the countdown text replaces it.
        final CharSequence originalText = view.getText();
        view.setEnabled(false);
        view.setText(seconds + "s");
        handler.postDelayed(new Runnable() {
            // Each tick decrements before showing. With seconds = 60 the text goes 60s ... 1s, and
            // the 60th tick, one minute in, restores the text.
            private int left = seconds;

            @Override
            public void run() {
                // Once the activity is finishing, nothing is posted again and the view is left as
                // it is.
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                left--;
                if (left > 0) {
                    view.setText(left + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    view.setText(originalText);
                    view.setEnabled(true);
                }
            }
        }, 1000);
    }
}
