/*
 * Binds the views of CheckGoodsDetailsActivity's layout to its fields and wires two click
 * handlers: the back icon calls getBack and the submit text calls getSubmit. Each view is looked
 * up by id in the source, cast to its field's type and stored on the target. unbind clears all
 * eight fields again.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class CheckGoodsDetailsActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.CheckGoodsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("UnnecessaryLocalVariable")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method bound to this id. It is the text
    // reported if iv_back is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // Debounced, so a burst of taps calls getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.rl_commend, "field 'mRlCommend'");
    target.mRlCommend = finder.castView(view, R.id.rl_commend, "field 'mRlCommend'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.re_main_editor, "field 'mEditor'");
    target.mEditor = finder.castView(view, R.id.re_main_editor, "field 'mEditor'");
    // Submit gets the same kind of debounced listener. The activity's getSubmit then decides
    // whether the tap does anything.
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
    // Clearing these drops the target's references to the views once it is unbound.
    target.mBack = null;
    target.mIvCover = null;
    target.mRlCommend = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvNumber = null;
    target.mEditor = null;
    target.mTvSubmit = null;
  }
}
