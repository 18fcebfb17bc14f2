/*
 * Connects LoginActivity's views to its fields and click handlers. bind finds each view by id in
 * source and casts it into the matching field. For the submit button and the message, register and
 * find-password texts, it also installs a listener that calls the activity's method for that
 * action. unbind sets the six fields back to null, but the listeners stay on the views.
 */
package com.renvitra.meiye.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed id breaks bind at once rather than later.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'mEtPsw'");
    target.mEtPsw = finder.castView(view, R.id.et_psw, "field 'mEtPsw'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'getSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a quick double tap on submit calls getSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'getMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'getRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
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
  }

  @Override public void unbind(T target) {
    target.mEtName = null;
    target.mEtPsw = null;
    target.mBtnSubmit = null;
    target.mTvMessage = null;
    target.mTvRegister = null;
    target.mTvFindPsw = null;
  }
}
