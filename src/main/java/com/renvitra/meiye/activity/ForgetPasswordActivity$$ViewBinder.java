/*
 * Finds seven views of ForgetPasswordActivity by id (back button, phone, code request, code,
 * password, repeated password and submit), assigns each to its field, and attaches debounced click
 * listeners to the back, code request and submit views, which call getBack, getVerify and
 * getSubmit. unbind nulls all seven fields, so the activity must not touch them after unbinding.
 */
package com.renvitra.meiye.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id makes findRequiredView throw, naming the field and
    // any method in the message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // The text inputs get no listener; the activity reads them only when the code or submit button
    // is clicked.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'getVerify'");
    target.mTvVerify = finder.castView(view, R.id.tv_verify, "field 'mTvVerify'");
    // Debouncing stops a quick double tap from firing two code requests before getVerify disables
    // the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVerify'");
    target.mEtVerify = finder.castView(view, R.id.et_verify, "field 'mEtVerify'");
    view = finder.findRequiredView(source, R.id.et_psd, "field 'mEtPsd'");
    target.mEtPsd = finder.castView(view, R.id.et_psd, "field 'mEtPsd'");
    view = finder.findRequiredView(source, R.id.et_re_psw, "field 'mEtRePsw'");
    target.mEtRePsw = finder.castView(view, R.id.et_re_psw, "field 'mEtRePsw'");
    // The submit listener only calls getSubmit, which validates every input before sending a
    // request.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners stay attached to the views after unbind; only the activity's references are
    // cleared.
    target.mBack = null;
    target.mEtPhone = null;
    target.mTvVerify = null;
    target.mEtVerify = null;
    target.mEtPsd = null;
    target.mEtRePsw = null;
    target.mTvSubmit = null;
  }
}
