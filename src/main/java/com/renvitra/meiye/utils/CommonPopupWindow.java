package com.renvitra.meiye.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow made by its Builder from a layout: the caller binds the inflated layout's views in
 * ViewInterface.getChildView, and while the popup shows, the activity behind it can be dimmed
 * (setBackGroundLevel); dismissing restores it.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Activity activity;
    private float backGroundLevel = 1.0f;
    /**
     * -1 means nothing is saved. A value of 0 or more is the activity window's alpha from before
     * dimming, which dismiss puts back.
     */
    private float savedAlpha = -1f;

    private CommonPopupWindow(Context context) {
        super(context);
        // Walks down the ContextWrapper chain. With no activity in it (an application context),
        // this is null and the popup never dims anything.
        activity = findActivity(context);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims only after the popup is really up, since dim checks isShowing.
        dim();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dim();
    }

    /**
     * Also the path of a tap outside and of the back key, so the window's alpha always comes
     * back.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (savedAlpha >= 0 && activity != null) {
            setWindowAlpha(savedAlpha);
            // Reset so that a second dismiss does not write the alpha again.
            savedAlpha = -1f;
        }
    }

    private void dim() {
        // Skipped when there is nothing to dim (level 1.0), there is no activity, or the popup is
        // not showing. Also skipped when already dimmed: a second show would otherwise save the
        // dimmed alpha, and dismiss could never return to the original one.
        if (backGroundLevel >= 1.0f || activity == null || savedAlpha >= 0 || !isShowing()) {
            return;
        }
        savedAlpha = activity.getWindow().getAttributes().alpha;
        setWindowAlpha(backGroundLevel);
    }

    private void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Called by create() with the inflated layout, so the caller can bind its views. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    /**
     * Collects the popup's settings; create() inflates the layout, applies them and calls the
     * ViewInterface. Width and height default to WRAP_CONTENT.
     */
    public static class Builder {

        private final Context context;
        private int layoutResId;
        private float backGroundLevel = 1.0f;
        private ViewInterface listener;
        private boolean outsideTouchable = true;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /** Alpha of the activity window while the popup shows: 0.0 (dark) to 1.0 (unchanged). */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow window = new CommonPopupWindow(context);
            // With a null root, the layout's own root size attributes are not applied; the size
            // comes only from setWidth and setHeight.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            window.setContentView(view);
            window.setWidth(width);
            window.setHeight(height);
            // A background is what lets a tap outside (and the back key) reach dismiss.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(outsideTouchable);
            // Clamped into 0..1. For example, 1.5 becomes 1.0 (no dimming) and -0.2 becomes 0.
            window.backGroundLevel = Math.max(0f, Math.min(1.0f, backGroundLevel));
            if (listener != null) {
                // Runs last, so the listener sees the popup fully configured.
                listener.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
