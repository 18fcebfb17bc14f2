/*
 * Looks up the refresh layout, the grid list and the empty-state panel by id in the inflated
 * fragment view and stores them in the fragment's fields; unbind nulls the same three fields.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PublishVideoFragment$$ViewBinder<T extends PublishVideoFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent, and castView throws if the view does not
		// match the field's type.
		view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
		target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
		view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
		target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
		view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
		target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
	}

	@Override public void unbind(T target) {
		target.mSwFresh = null;
		target.mRecycle = null;
		target.mRlEmpty = null;
	}
}
