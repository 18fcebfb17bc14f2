/*
 * Binds the fragment's refresh layout, goods list and empty-state view by ID from the inflated
 * layout, and clears them in unbind. ButterKnife's findRequiredView fails on a missing ID and
 * castView fails on a wrong view type, and both messages name the quoted field.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PublishGoodsFragment$$ViewBinder<T extends com.renvitra.meiye.fragment.mine.PublishGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  /**
   * Clearing the three fields drops the fragment's view references; nothing may read them again
   * until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
