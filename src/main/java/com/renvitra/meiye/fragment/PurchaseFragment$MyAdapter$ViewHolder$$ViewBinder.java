/*
 * Fills the four view fields of a PurchaseFragment list-row holder from the row's item view,
 * casting each to the field's type, and clears them again on unbind.
 */
package com.renvitra.meiye.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PurchaseFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.renvitra.meiye.fragment.PurchaseFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must be present in the row layout, or findRequiredView fails with the quoted
        // field name.
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
        target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_commend, "field 'tv_commend'");
        target.tv_commend = finder.castView(view, R.id.tv_commend, "field 'tv_commend'");
    }

    /**
     * Only the references are cleared; the views themselves are left as they are.
     */
    @Override public void unbind(T target) {
        target.iv_pic = null;
        target.tv_name = null;
        target.tv_price = null;
        target.tv_commend = null;
    }
}
