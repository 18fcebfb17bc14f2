/*
 * Binds the add-administrator form into AddUserActivity. It assigns the back arrow, three input
 * fields and the submit label, and routes the back arrow's clicks to getBack and the submit
 * label's clicks to getSubmit. Each view is required, so a layout missing any of these ids fails
 * during bind instead of later.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class AddUserActivity$$ViewBinder<T extends AddUserActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.et_login_name, "field 'mLoginName'");
    target.mLoginName = finder.castView(view, R.id.et_login_name, "field 'mLoginName'");
    view = finder.findRequiredView(source, R.id.et_psd, "field 'mEtPsd'");
    target.mEtPsd = finder.castView(view, R.id.et_psd, "field 'mEtPsd'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    // The debounced listener drops rapid repeat taps on submit, which keeps a double tap from
    // sending the add request twice.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSubmit();
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops referencing its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mLoginName = null;
    target.mEtPsd = null;
    target.mEtName = null;
    target.mTvSubmit = null;
  }
}
