package com.renvitra.meiye.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners: the drawing is clipped to a rounded rectangle whose corner
 * radius (in pixels) is set by setRadius; a radius of half the shorter side or more gives a
 * circle (or a pill on a non-square view).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the corner radius in pixels and redraws; 0 draws square corners.
     */
    public void setRadius(int radius) {
        // A negative radius becomes 0, which is square corners.
        this.radius = Math.max(0, radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, and the image is drawn unclipped.
        if (radius > 0 && width > 0 && height > 0) {
            // Capped at half the shorter side. For example, a 100x60 view with radius 50 uses 30,
            // giving a pill.
            float r = Math.min(radius, Math.min(width, height) / 2f);
            rect.set(0, 0, width, height);
            clipPath.reset();
            clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
            // Saved and restored, so the clip applies only to this view's image and not to
            // anything drawn after it.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
