/*
 * Looks up the back icon, the add button, the pager and the tab strip of a ShopManagerActivity by
 * resource id and casts each into its field. Clicks on the back icon and the add button are routed
 * to getBack and getAdd, and unbind clears the four fields again.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class ShopManagerActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.ShopManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so the layout must contain
    // all four ids.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // posted, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'getAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'customViewPager'");
    target.customViewPager = finder.castView(view, R.id.viewPager, "field 'customViewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvAdd = null;
    target.customViewPager = null;
    target.tabLayout = null;
  }
}
