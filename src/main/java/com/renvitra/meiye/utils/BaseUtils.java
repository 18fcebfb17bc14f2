package com.renvitra.meiye.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvitra.business.net.Attachment;

import java.util.List;

/**
 * Small screen helpers: hiding the soft keyboard, the screen's size, and the attachment string
 * that the screens send back to the server for uploaded files.
 */
public class BaseUtils {

    /**
     * Hides the soft keyboard of the activity's focused view (or of its window when nothing has
     * focus). A null activity, as from a detached fragment, is ignored.
     */
    public static void hideInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view's token still hides a keyboard opened for the
            // window.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Metrics of the activity's display; callers read widthPixels and heightPixels.
     */
    public static DisplayMetrics getScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Unlike hideInput, this needs a non-null activity.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The attachment string of a list of Attachment: the files' names joined by ",", for example
     * "a.png,b.png" (the form the server reads as licenseAtta, photoAtta, license or
     * resourceAtta). Null entries, other types and empty names are skipped; a null or empty list
     * gives "".
     */
    public static String listToStr(List<?> files) {
        StringBuilder sb = new StringBuilder();
        if (files == null) {
            return "";
        }
        for (Object o : files) {
            if (!(o instanceof Attachment)) {
                continue;
            }
            String name = ((Attachment) o).getName();
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            // The comma goes only between names, never at the start or end.
            if (sb.length() > 0) {
                sb.append(",");
            }
            // Names are trimmed, so " a.png " is sent as "a.png".
            sb.append(name.trim());
        }
        return sb.toString();
    }
}
