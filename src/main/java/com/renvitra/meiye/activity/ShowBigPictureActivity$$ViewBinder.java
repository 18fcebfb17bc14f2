/*
 * Binds ShowBigPictureActivity's ViewPager. bind finds R.id.view_pager in source and stores it in
 * mViewPager, failing with the quoted description if the layout lacks it; unbind sets the field
 * back to null.
 */
package com.renvitra.meiye.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class ShowBigPictureActivity$$ViewBinder<T extends ShowBigPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
