/*
 * Fills the three view fields of a store row holder from the inflated row view passed as source,
 * and unbind nulls them again. Every lookup is required, so a row layout missing any of these ids
 * fails when the holder is created, not later in onBindViewHolder.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class ViolationGoodsActivity$StoreAdapter$ViewHolder$$ViewBinder<T extends ViolationGoodsActivity.StoreAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // rl_commend is only shown or hidden per row, but it must still exist in the row layout.
        view = finder.findRequiredView(source, R.id.rl_commend, "field 'rl_commend'");
        target.rl_commend = finder.castView(view, R.id.rl_commend, "field 'rl_commend'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");

        view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
        target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
    }

    @Override
    public void unbind(T target) {
        target.rl_commend = null;
        target.tv_name = null;
        target.tv_des = null;
    }
}
