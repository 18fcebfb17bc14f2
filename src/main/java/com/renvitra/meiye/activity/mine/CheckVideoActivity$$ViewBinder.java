/*
 * Copies eight views from CheckVideoActivity's layout into the activity's package-private fields
 * and attaches click handlers to four of them, each of which calls the matching activity method.
 * The activity's onCreate triggers bind through ButterKnife.bind(this), so the fields stay null
 * until then. unbind clears the same eight fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class CheckVideoActivity$$ViewBinder<T extends CheckVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so each id
    // named here has to exist in activity_check_video.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    // castView casts to the field's declared type, here ImageView.
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener drops a second click that arrives before its re-enable post runs, so
    // a double tap on back calls getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // Only the field is assigned here; the search box's editor-action and text listeners are added
    // in onCreate.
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
    // tv_check and tv_un_check are the two filter tabs; their handlers switch hasAudit and reload
    // from page 0.
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'getCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_un_check, "field 'mTvUnCheck' and method 'getUnCheck'");
    target.mTvUnCheck = finder.castView(view, R.id.tv_un_check, "field 'mTvUnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUnCheck();
      }
    });
    // The refresh layout, grid and empty view get no handlers here; initMembers attaches the
    // refresh and load-more listeners.
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; listeners already set on the views are left attached.
    target.mBack = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mTvCheck = null;
    target.mTvUnCheck = null;
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
