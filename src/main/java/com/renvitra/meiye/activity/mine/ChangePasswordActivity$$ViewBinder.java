/*
 * Connects ChangePasswordActivity to its layout. bind looks up the back icon, four text fields and
 * the submit label by id and stores each in the activity's field of the same name. It then sends
 * back-icon clicks to getBack and submit-label clicks to getSubmit. findRequiredView throws when
 * an id is missing, castView fails when a view is not the field's type, and unbind nulls all six
 * references.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a double tap calls getBack only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.getBack();
      }
    });
    // The four text fields get no listeners; getSubmit reads their text only when submit is
    // clicked.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'");
    target.mEtUserName = finder.castView(view, R.id.et_user_name, "field 'mEtUserName'");
    view = finder.findRequiredView(source, R.id.et_old_psw, "field 'mEtOldPsw'");
    target.mEtOldPsw = finder.castView(view, R.id.et_old_psw, "field 'mEtOldPsw'");
    view = finder.findRequiredView(source, R.id.et_psd, "field 'mEtPsd'");
    target.mEtPsd = finder.castView(view, R.id.et_psd, "field 'mEtPsd'");
    view = finder.findRequiredView(source, R.id.et_re_psw, "field 'mEtRePsw'");
    target.mEtRePsw = finder.castView(view, R.id.et_re_psw, "field 'mEtRePsw'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    // A submit listener that fires once per debounced click.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.getSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mEtUserName = null;
    target.mEtOldPsw = null;
    target.mEtPsd = null;
    target.mEtRePsw = null;
    target.mTvSubmit = null;
  }
}
