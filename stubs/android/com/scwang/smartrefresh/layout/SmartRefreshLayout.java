/*
 * Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout, not on Maven Central):
 * only the members the app calls, plus autoRefresh() and autoLoadmore() of the real 1.0 API.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds the content (its children, laid out on top of each other like a FrameLayout) and turns
 * pulls into refresh and load-more. A drag downward while the content cannot scroll up moves the
 * content down; let go after the header height and onRefresh is called. A drag upward while the
 * content cannot scroll down does the same for onLoadmore. A running refresh or load-more ends
 * with finishRefresh / finishLoadmore; until then another pull is ignored. The state is written
 * in the gap the pull opens ("下拉可以刷新", "释放立即刷新", "正在刷新..." and the footer's words).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    /** The content moves by this part of the finger's way. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    /** Pull (content offset, pixels) that starts a refresh or load-more when let go. */
    private final int headerHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private int dragState = DRAG_NONE;
    private float downY;
    /** Content offset: positive when pulled down, negative when pulled up. */
    private float offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (dragState == DRAG_NONE) {
            setOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        if (dragState == DRAG_NONE) {
            setOffset(0);
        }
        return this;
    }

    /**
     * Starts a refresh as a pull down does; false (and nothing happens) while a refresh or
     * load-more runs or when no refresh listener is set.
     */
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * Starts a load-more as a pull up does; false (and nothing happens) while a refresh or
     * load-more runs or when no load-more listener is set.
     */
    public boolean autoLoadmore() {
        if (refreshing || loading || loadmoreListener == null) {
            return false;
        }
        startLoadmore();
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        setOffset(headerHeight);
        // The listener is called at once, inside autoRefresh or the touch handler. The library
        // first animates the header open.
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        setOffset(-headerHeight);
        loadmoreListener.onLoadmore(this);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragState = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragState != DRAG_NONE || startDrag(ev.getY());
            default:
                return dragState != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (an empty or short content).
                downY = ev.getY();
                dragState = DRAG_NONE;
                return refreshListener != null || loadmoreListener != null;
            case MotionEvent.ACTION_MOVE:
                if (dragState == DRAG_NONE && !startDrag(ev.getY())) {
                    return true;
                }
                float moved = (ev.getY() - downY) * DRAG_RATE;
                float max = headerHeight * 2.5f;
                if (dragState == DRAG_DOWN) {
                    setOffset(Math.min(max, Math.max(0, moved)));
                } else {
                    setOffset(Math.max(-max, Math.min(0, moved)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                int state = dragState;
                dragState = DRAG_NONE;
                if (state == DRAG_DOWN && offset >= headerHeight) {
                    startRefresh();
                } else if (state == DRAG_UP && -offset >= headerHeight) {
                    startLoadmore();
                } else if (!refreshing && !loading) {
                    setOffset(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragState = DRAG_NONE;
                if (!refreshing && !loading) {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a pull when the finger has moved past the touch slop toward an edge that the content
     * has reached, and nothing runs yet.
     */
    private boolean startDrag(float y) {
        if (refreshing || loading) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !canContentScroll(-1)) {
            dragState = DRAG_DOWN;
            downY += touchSlop;
            return true;
        }
        if (dy < -touchSlop && loadmoreListener != null && !canContentScroll(1)) {
            dragState = DRAG_UP;
            downY -= touchSlop;
            return true;
        }
        return false;
    }

    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (canScroll(getChildAt(i), direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The content jumps straight to each offset, including back to 0 when a refresh or load-more
     * ends. The library animates these moves instead.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- drawing the state

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset == 0) {
            return;
        }
        // The state is drawn here as plain text on the canvas. The library shows header and footer
        // views in the gap instead, and an app can replace them.
        String text;
        float gapCenter;
        if (offset > 0) {
            text = refreshing ? "正在刷新..." : offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新";
            gapCenter = offset / 2f;
        } else {
            text = loading ? "正在加载..." : -offset >= headerHeight ? "释放立即加载" : "上拉加载更多";
            gapCenter = getHeight() + offset / 2f;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, getWidth() / 2f, gapCenter - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }

    // ---------------------------------------------------------------- layout (as a FrameLayout)

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
