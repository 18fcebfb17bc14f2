/*
 * Binds the search screen's views into AddFriendActivity and wires two click handlers. bind must
 * run before the activity touches mBack, mEtSearch, mIvClose or mRecycle, because it is what
 * assigns them. The back arrow routes to getBack and the clear icon routes to getClose.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the text names the field
    // and method in that error; castView likewise fails if the view cannot be cast to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the back arrow
    // triggers getBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'getClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getClose();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
  }

  /**
   * Clearing every bound field stops the activity from holding views once unbinding happens.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mRecycle = null;
  }
}
