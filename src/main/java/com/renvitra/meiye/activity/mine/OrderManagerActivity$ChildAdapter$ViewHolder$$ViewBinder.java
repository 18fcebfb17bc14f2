/*
 * Binds the four views of one order-item row (picture, name, unit price and count) into the fields
 * of a ChildAdapter.ViewHolder. Each view is looked up by id in the row view and cast to its
 * field's type. unbind sets the same four fields back to null.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class OrderManagerActivity$ChildAdapter$ViewHolder$$ViewBinder<T extends OrderManagerActivity.ChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required, so a row layout that lacks one of these ids fails when the
    // holder is built, before the adapter ever binds data.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
  }

  @Override
  public void unbind(T target) {
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_total = null;
    target.tv_num = null;
  }
}
