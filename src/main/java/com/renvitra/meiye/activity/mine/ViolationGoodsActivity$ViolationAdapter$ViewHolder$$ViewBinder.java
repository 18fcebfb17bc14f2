/*
 * Fills the four view fields of a violation row holder from the row view passed as source, and
 * unbind sets them back to null. A row layout without one of these ids stops binding with an error
 * instead of leaving a field null.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class ViolationGoodsActivity$ViolationAdapter$ViewHolder$$ViewBinder<T extends ViolationGoodsActivity.ViolationAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The cast target is the field's declared type, so the view with this id must be an
        // ImageView or a subclass.
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
        target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");

        view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
        target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");

        view = finder.findRequiredView(source, R.id.tv_commend, "field 'tv_commend'");
        target.tv_commend = finder.castView(view, R.id.tv_commend, "field 'tv_commend'");
    }

    @Override
    public void unbind(T target) {
        target.iv_pic = null;
        target.tv_name = null;
        target.tv_total = null;
        target.tv_commend = null;
    }
}
