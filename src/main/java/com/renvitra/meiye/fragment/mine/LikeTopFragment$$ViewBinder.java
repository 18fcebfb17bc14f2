/*
 * Looks up LikeTopFragment's refresh layout, list and empty-state view in the inflated layout and
 * assigns them to its fields. It fails with the quoted field description if an id is missing.
 * unbind sets all three fields back to null.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class LikeTopFragment$$ViewBinder<T extends com.renvitra.meiye.fragment.mine.LikeTopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every id looked up here must exist in the layout, or findRequiredView throws.
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
