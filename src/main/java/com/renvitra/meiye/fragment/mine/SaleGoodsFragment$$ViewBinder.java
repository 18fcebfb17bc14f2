/*
 * Looks up the three views that SaleGoodsFragment uses by id in the inflated layout, casts each
 * one to its field type and stores it on the target. unbind sets the same three fields back to
 * null.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class SaleGoodsFragment$$ViewBinder<T extends com.renvitra.meiye.fragment.mine.SaleGoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing instead of leaving the field null, and the
        // description string names the field in that error.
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
