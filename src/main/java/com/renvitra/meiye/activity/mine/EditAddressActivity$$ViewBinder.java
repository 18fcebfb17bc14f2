/*
 * Connects EditAddressActivity to its layout: bind looks up each view by id and stores it in the
 * matching activity field. For the back button, region text and submit button it also sends clicks
 * to getBack, getArea and getSubmit, and unbind clears the fields again.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, and the quoted
        // text names the field and method in that error.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        // DebouncingOnClickListener suppresses rapid repeated taps before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getBack();
            }
        });
        view = finder.findRequiredView(source, R.id.et_use_name, "field 'mEtUseName'");
        target.mEtUseName = finder.castView(view, R.id.et_use_name, "field 'mEtUseName'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.et_area, "field 'mEtArea'");
        target.mEtArea = finder.castView(view, R.id.et_area, "field 'mEtArea'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'getArea'");
        target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getArea();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
        target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
        // Debouncing matters most here, since each getSubmit call that passes validation sends its
        // own save request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getSubmit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views once it is
        // unbound.
        target.mBack = null;
        target.mEtUseName = null;
        target.mEtPhone = null;
        target.mEtArea = null;
        target.mTvArea = null;
        target.mTvSubmit = null;
    }
}
