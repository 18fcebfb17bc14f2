/*
 * Binds the certificate edit screen's views into a CertificateUpdateFragment and wires its click
 * handlers. bind looks up each view by id in the inflated layout, casts it to the target field's
 * type and stores it on the fragment. Four of these views also get click listeners that call the
 * fragment's getTvReason, getDelete, getPic and getSubmit. unbind clears the same eight fields.
 */
package com.renvitra.meiye.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class CertificateUpdateFragment$$ViewBinder<T extends CertificateUpdateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted description
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.ll_certificate, "field 'mLlCertificate'");
        target.mLlCertificate = finder.castView(view, R.id.ll_certificate, "field 'mLlCertificate'");
        view = finder.findRequiredView(source, R.id.rl_status, "field 'mRlStatus'");
        target.mRlStatus = finder.castView(view, R.id.rl_status, "field 'mRlStatus'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
        // The same view both fills a field and receives a listener. The shared view variable must
        // get its listener here, before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason' and method 'getTvReason'");
        target.mTvReason = finder.castView(view, R.id.tv_reason, "field 'mTvReason'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap fires the fragment method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getTvReason();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'getDelete'");
        target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getDelete();
            }
        });
        view = finder.findRequiredView(source, R.id.ed_title, "field 'mEdTitle'");
        target.mEdTitle = finder.castView(view, R.id.ed_title, "field 'mEdTitle'");
        view = finder.findRequiredView(source, R.id.iv_certificate, "field 'mIvCertificate' and method 'getPic'");
        target.mIvCertificate = finder.castView(view, R.id.iv_certificate, "field 'mIvCertificate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getPic();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
        target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getSubmit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the fragment's references to the layout's views; the
        // click listeners stay on the views themselves.
        target.mLlCertificate = null;
        target.mRlStatus = null;
        target.mTvStatus = null;
        target.mTvReason = null;
        target.mTvDelete = null;
        target.mEdTitle = null;
        target.mIvCertificate = null;
        target.mTvSubmit = null;
    }
}
