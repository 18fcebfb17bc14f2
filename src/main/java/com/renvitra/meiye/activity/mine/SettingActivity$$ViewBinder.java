/*
 * Binds the settings screen for ButterKnife. bind looks up five required views by id, iv_back,
 * rl_user_info, rl_password, rl_address and tv_logout, and stores each in its field on
 * SettingActivity. It gives each one a debounced click listener that calls the matching target
 * method: getBack, getUserInfo, getPassword, getAddress or getLogout. Binding fails with an error
 * naming the field if any of these ids is missing from the layout. unbind nulls the five fields
 * and leaves the listeners in place.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // Every row here is both stored and clickable, so the lookup description names both the field
    // and the method.
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo' and method 'getUserInfo'");
    target.mRlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_password, "field 'mRlPassword' and method 'getPassword'");
    target.mRlPassword = finder.castView(view, R.id.rl_password, "field 'mRlPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'getAddress'");
    target.mRlAddress = finder.castView(view, R.id.rl_address, "field 'mRlAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAddress();
      }
    });
    // The logout text uses the same debouncing, so a double tap within one frame reaches getLogout
    // only once.
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'getLogout'");
    target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLogout();
      }
    });
  }

  /**
   * Clears the five view fields; the listeners still hold the target until the views themselves
   * are released.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mRlUserInfo = null;
    target.mRlPassword = null;
    target.mRlAddress = null;
    target.mTvLogout = null;
  }
}
