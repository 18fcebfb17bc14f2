package com.renvitra.meiye.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that does not page by swiping: its screens switch pages only through their own tab
 * bar and setCurrentItem, and keep the tab styles in step themselves (they set no page change
 * listener), so a swipe would leave the tabs showing the wrong page. Touches go to the pages.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets the pages get every touch, horizontal swipes included.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes nothing, so a touch on the pager itself goes back to its parent and never moves
        // a page.
        return false;
    }
}
