package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

/**
 * Binds a goods row's picture, name, price and recommended tag; all four ids must be present in
 * violation_item_layout.
 */
public class ViolationGoodsActivity$ViolationAdapter$ViewHolder$$ViewBinder<T extends ViolationGoodsActivity.ViolationAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
        target.iv_pic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'iv_pic'");

        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");

        view = (View) finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
        target.tv_total = (TextView) finder.castView(view, R.id.tv_total, "field 'tv_total'");

        view = (View) finder.findRequiredView(source, R.id.tv_commend, "field 'tv_commend'");
        target.tv_commend = (TextView) finder.castView(view, R.id.tv_commend, "field 'tv_commend'");
    }

    @Override
    public void unbind(T target) {
        target.iv_pic = null;
        target.tv_name = null;
        target.tv_total = null;
        target.tv_commend = null;
    }
}
