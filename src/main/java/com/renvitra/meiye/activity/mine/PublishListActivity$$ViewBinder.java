/*
 * Binds the published-list layout to PublishListActivity: it looks up the back button, the pager
 * and the tab strip by id, casts each into its field, and gives the back button a debounced
 * listener that calls getBack. unbind nulls the same three fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.renvitra.meiye.views.CustomViewPager;

public class PublishListActivity$$ViewBinder<T extends PublishListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        // Debouncing means a quick double tap on back calls getBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getBack();
            }
        });
        view = finder.findRequiredView(source, R.id.viewPager, "field 'customViewPager'");
        target.customViewPager = finder.castView(view, R.id.viewPager, "field 'customViewPager'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    }

    /**
     * Clears the three fields bind set, so the activity no longer holds its views.
     */
    @Override public void unbind(T target) {
        target.mBack = null;
        target.customViewPager = null;
        target.tabLayout = null;
    }
}
