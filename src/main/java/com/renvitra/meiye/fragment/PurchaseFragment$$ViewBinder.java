/*
 * Connects the views of PurchaseFragment's layout to its fields by resource id, and routes clicks
 * on the close icon to getClose and clicks on the cart area to getCar. bind runs once per layout
 * passed as source and fills six fields. unbind sets the same six fields back to null, so the
 * fragment stops holding the views.
 */
package com.renvitra.meiye.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PurchaseFragment$$ViewBinder<T extends com.renvitra.meiye.fragment.PurchaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every one
        // of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'getClose'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
        // The listener is debounced: a second tap that arrives before the first is handled is
        // dropped, so getClose is not run twice at once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.getClose();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_car, "field 'mLlCar' and method 'getCar'");
        target.mLlCar = finder.castView(view, R.id.ll_car, "field 'mLlCar'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.getCar();
            }
        });
        view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
        target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
        target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
        target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
    }

    @Override public void unbind(T target) {
        target.mEtSearch = null;
        target.mIvClose = null;
        target.mLlCar = null;
        target.mSwFresh = null;
        target.mRecycle = null;
        target.mRlEmpty = null;
    }
}
