/*
 * Binds the welcome screen's single image view by id into mPic and clears that reference on
 * unbind; no click handling is attached.
 */
package com.renvitra.meiye.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.iv_pic, "field 'mPic'");
  }

  @Override public void unbind(T target) {
    target.mPic = null;
  }
}
