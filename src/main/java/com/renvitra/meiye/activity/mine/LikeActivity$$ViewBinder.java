/*
 * Binds LikeActivity's back button, view pager and tab strip by id into its fields, sends
 * back-button clicks to getBack, and clears all three fields in unbind.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class LikeActivity$$ViewBinder<T extends LikeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, and the quoted text names the field and
        // method in that error.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        // The debouncing listener keeps rapid repeated taps from reaching getBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getBack();
            }
        });
        view = finder.findRequiredView(source, R.id.viewPager, "field 'customViewPager'");
        target.customViewPager = finder.castView(view, R.id.viewPager, "field 'customViewPager'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's hold on its views after unbinding.
        target.mBack = null;
        target.customViewPager = null;
        target.tabLayout = null;
    }
}
