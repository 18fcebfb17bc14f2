/*
 * Connects the message-login screen's views to its activity: bind looks up each required view by
 * resource id, casts it into the matching field, and for five of them attaches a click listener
 * that calls the activity's handler, while unbind nulls the same seven fields. bind has to run
 * after the layout is inflated so the lookups can find the views.
 */
package com.renvitra.meiye.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class MessageLoginActivity$$ViewBinder<T extends MessageLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so the error raised when this id is
    // missing from the layout points at the binding involved.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'getRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    // A DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the
    // register text triggers getRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_psw, "field 'mTvFindPsw' and method 'getFindPsw'");
    target.mTvFindPsw = finder.castView(view, R.id.tv_find_psw, "field 'mTvFindPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFindPsw();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'getSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSubmit();
      }
    });
    // The two input fields get no listener; only their references are bound.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'getVerify'");
    target.mTvVerify = finder.castView(view, R.id.tv_verify, "field 'mTvVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVerify'");
    target.mEtVerify = finder.castView(view, R.id.et_verify, "field 'mEtVerify'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword' and method 'getPassword'");
    target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPassword();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvRegister = null;
    target.mTvFindPsw = null;
    target.mBtnSubmit = null;
    target.mEtName = null;
    target.mTvVerify = null;
    target.mEtVerify = null;
    target.mTvPassword = null;
  }
}
