/*
 * Binds the five views of one order row into a MyAdapter.ViewHolder's fields by id, casting each
 * to its field's type: customer name, cancel and shipping actions, price, and the nested item
 * list. No click listeners are set here because the adapter attaches them on every bind. unbind
 * clears the same five fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class OrderManagerActivity$MyAdapter$ViewHolder$$ViewBinder<T extends OrderManagerActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_pay_cancel, "field 'tv_pay_cancel'");
    target.tv_pay_cancel = finder.castView(view, R.id.tv_pay_cancel, "field 'tv_pay_cancel'");
    view = finder.findRequiredView(source, R.id.tv_ship, "field 'tv_ship'");
    target.tv_ship = finder.castView(view, R.id.tv_ship, "field 'tv_ship'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    // item_recycle is the nested RecyclerView that the outer adapter later fills with a
    // ChildAdapter for the order's items.
    view = finder.findRequiredView(source, R.id.item_recycle, "field 'item_recycle'");
    target.item_recycle = finder.castView(view, R.id.item_recycle, "field 'item_recycle'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_pay_cancel = null;
    target.tv_ship = null;
    target.tv_price = null;
    target.item_recycle = null;
  }
}
