/*
 * Binds CropperActivity's back button, crop view and done button from the layout by id, and wires
 * the two buttons' clicks to getBack and getDone. unbind clears the three fields, so the activity
 * must not use them afterwards.
 */
package com.renvitra.meiye.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class CropperActivity$$ViewBinder<T extends CropperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: a missing id makes findRequiredView throw, with this description
    // naming the field and method.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
    // getBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // The crop view gets no listener; the view variable is simply reused for each lookup.
    view = finder.findRequiredView(source, R.id.CropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.CropImageView, "field 'cropImageView'");
    view = finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'getDone'");
    target.mTvDone = finder.castView(view, R.id.tv_done, "field 'mTvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDone();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the listeners set in bind stay on the views.
    target.mBack = null;
    target.cropImageView = null;
    target.mTvDone = null;
  }
}
