/*
 * Turns touches into a chosen row of a scrolling list of strings. A pixel position drives all
 * drawing: while dragging, touch events change it directly; when the touch ends, moveTo picks a
 * row, stores it in selectedIndex and starts the Scroller, whose offsets computeScroll copies back
 * into position each frame until the glide ends. selectedIndex alone holds the selection, so
 * position may lag behind it during a glide, and a new touch first snaps position to the selected
 * row.
 */
package com.renvitra.meiye.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings with the selected one in the middle row between two lines. The user
 * drags or flings it to another row, or taps a row above or below the middle; when the touch ends
 * the nearest row becomes the selection at once (getSelectedItem answers it) and the listener is
 * told if it changed, while the wheel glides there. setItems does not call the listener.
 */
public class WheelView extends View {

    /**
     * Told when the user moves the wheel to another item.
     */
    public interface OnItemSelectedListener {
        /**
         * Called from moveTo after selectedIndex is already updated, so getSelectedItem returns
         * item inside the callback.
         */
        void onItemSelected(int selectedIndex, String item);
    }

    /** Rows shown: the selected one and two above and below it. */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int itemHeight;
    private final int textColor = Color.parseColor("#999999");
    private final int selectedTextColor = Color.parseColor("#333333");

    private OnItemSelectedListener listener;
    private VelocityTracker velocityTracker;
    /**
     * Kept within 0 to items.size() - 1 by clampIndex, and 0 when the wheel is empty.
     */
    private int selectedIndex;
    /** Scroll position in pixels: row i sits in the middle when position == i * itemHeight. */
    private float position;
    /**
     * Y of the previous touch event, so each move shifts position by only the distance since the
     * last event.
     */
    private float lastY;
    private float downY;
    /**
     * Set once the finger has moved more than touchSlop from downY; ACTION_UP uses it to tell a
     * drag from a tap.
     */
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // For example, 16sp at a scaled density of 2 gives 32px text and rows 80px high.
        itemHeight = (int) (textSize * 2.5f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Shows the given items with initialIndex selected (clamped into the list); null or an empty
     * list shows nothing.
     */
    public void setItems(List<String> items, int initialIndex) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Stops a running glide, which would otherwise keep writing the old list's offsets into
        // position through computeScroll.
        scroller.forceFinished(true);
        dragging = false;
        selectedIndex = clampIndex(initialIndex);
        position = selectedIndex * itemHeight;
        invalidate();
    }

    /**
     * The selected item, or "" when the wheel holds no items.
     */
    public String getSelectedItem() {
        if (items.isEmpty()) {
            return "";
        }
        return items.get(selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clampIndex(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private int maxPosition() {
        // The position of the last row; with zero or one item it is 0, so a drag cannot move the
        // wheel.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows plus padding; an exact size from the parent wins over it.
        int height = resolveSize(itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // The row nearest the current position, e.g. position 130 with 80px rows gives
        // round(1.625) = 2.
        int middle = clampIndex(Math.round(position / itemHeight));
        // Rows to draw each side of the middle so that partly shown rows at the edges appear too,
        // e.g. height 400 with 80px rows gives 400 / 80 / 2 + 1 = 3.
        int rowsEachSide = getHeight() / itemHeight / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The ascent is negative, so this shift puts the text's vertical center on rowCenter.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = Math.max(0, middle - rowsEachSide); i <= Math.min(items.size() - 1, middle + rowsEachSide); i++) {
            // Row i sits i * itemHeight - position pixels below the middle.
            float rowCenter = centerY + i * itemHeight - position;
            float distance = Math.abs(rowCenter - centerY) / itemHeight;
            textPaint.setColor(i == middle ? selectedTextColor : textColor);
            // Rows fade as they move away from the middle.
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 0.25f)));
            canvas.drawText(items.get(i), centerX, rowCenter + baselineShift, textPaint);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Moves position along the glide started in moveTo; the redraw keeps computeScroll
            // being called until the Scroller is done.
            position = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || !isEnabled()) {
            // Returning false means this view takes no part in the gesture.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // A glide cut short by the new touch can leave position between rows; the drag
                // restarts from the selected row.
                position = selectedIndex * itemHeight;
                downY = event.getY();
                lastY = downY;
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down (positive change in y) lowers position and brings
                    // earlier rows into the middle; the result stays within 0 and maxPosition.
                    position = Math.max(0, Math.min(maxPosition(), position - (event.getY() - lastY)));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The fling only predicts where the wheel would stop: the velocity is
                        // negated because an upward finger raises position, and the final y is
                        // bounded by 0 and maxPosition. The Scroller is then stopped so that
                        // moveTo can glide to a whole row instead.
                        scroller.fling(0, Math.round(position), 0, (int) -velocity, 0, 0, 0, maxPosition());
                        target = clampIndex(Math.round((float) scroller.getFinalY() / itemHeight));
                        scroller.forceFinished(true);
                    } else {
                        target = clampIndex(Math.round(position / itemHeight));
                    }
                } else {
                    // A tap on a row above or below the middle selects that row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // For example, a tap 100px below the middle with 80px rows gives round(1.25) =
                    // 1, the next row; a tap on the middle row keeps the selection.
                    target = clampIndex(selectedIndex + Math.round((event.getY() - centerY) / itemHeight));
                }
                releaseTracker();
                dragging = false;
                moveTo(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                dragging = false;
                // A cancelled gesture glides back to the current selection without telling the
                // listener.
                moveTo(selectedIndex);
                return true;
            default:
                return true;
        }
    }

    /**
     * Makes target the selection now, tells the listener if it changed, and glides there.
     */
    private void moveTo(int target) {
        boolean changed = target != selectedIndex;
        selectedIndex = target;
        int start = Math.round(position);
        int end = target * itemHeight;
        if (start != end) {
            // A 250ms glide from the current position; when the wheel already sits on the row,
            // only a redraw is needed.
            scroller.startScroll(0, start, 0, end - start, 250);
        }
        postInvalidateOnAnimation();
        if (changed && listener != null) {
            listener.onItemSelected(target, items.get(target));
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            // The tracker is recycled at the end of each gesture, and ACTION_DOWN obtains a new
            // one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
