/*
 * Binds the fragment's three layout views into its fields: bind finds each required id under
 * source and casts it to the field's type, and unbind sets the same three fields back to null.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PublishTopFragment$$ViewBinder<T extends com.renvitra.meiye.fragment.mine.PublishTopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure.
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
