/*
 * Connects the activity's layout views to its fields and sends taps to its handler methods. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. For four of the views (back, close, shop and out-goods) it also attaches a debounced
 * click listener that calls the matching method on the target. unbind sets the same eight fields
 * back to null.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class ViolationGoodsActivity$$ViewBinder<T extends ViolationGoodsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails at bind time with an error naming this field and method when the
        // layout lacks the id, rather than leaving the field null for the activity to dereference
        // later.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        // DebouncingOnClickListener ignores a click that follows closely on another debounced
        // click, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as final, so each listener keeps calling the instance that
                // was bound, even after unbind.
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

        view = finder.findRequiredView(source, R.id.tv_shop, "field 'mTvShop' and method 'getShop'");
        target.mTvShop = finder.castView(view, R.id.tv_shop, "field 'mTvShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getShop();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_out_goods, "field 'mTvOutGoods' and method 'getOutGoods'");
        target.mTvOutGoods = finder.castView(view, R.id.tv_out_goods, "field 'mTvOutGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getOutGoods();
            }
        });

        view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
        target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");

        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
        target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");

        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
        target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
    }

    /**
     * Only the fields are cleared; the click listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mEtSearch = null;
        target.mIvClose = null;
        target.mTvShop = null;
        target.mTvOutGoods = null;
        target.mSwFresh = null;
        target.mRecycle = null;
        target.mRlEmpty = null;
    }
}
