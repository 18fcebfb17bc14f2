/*
 * Binds the views of CheckGoodsActivity's layout to its package-private fields, and unbinds them
 * again. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. The back icon also gets a click listener that calls getBack. unbind
 * clears every field that bind set, so the activity keeps no view references afterwards.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class CheckGoodsActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.CheckGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("UnnecessaryLocalVariable")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this quoted description when the id is missing from the layout,
    // so every view listed here must exist.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener drops clicks that come in a quick burst, so rapid taps on the back
    // icon call getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned.
    target.mBack = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
