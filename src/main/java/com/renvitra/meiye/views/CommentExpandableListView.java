package com.renvitra.meiye.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that measures itself to the full height of all its rows, so it can sit
 * inside a scrolling screen (a ScrollView) and show every group and child without scrolling of
 * its own.
 */
public class CommentExpandableListView extends ExpandableListView {

    /**
     * Only the layout-inflation constructor exists, so this view is made from XML.
     */
    public CommentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The top two bits of a MeasureSpec hold its mode, so a size must fit in 30 bits. That is why
     * MAX_VALUE is shifted by 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold makes ListView sum the heights of
        // all rows instead of showing one row only.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is passed on unchanged; only the height is expanded.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
