/*
 * Fills a MyAdapter row holder, which is one order card, with its store name, pay and cancel
 * buttons, nested item list and total price. Each view is found by ID in the row view, and the
 * holder's constructor runs this through ButterKnife.bind. Unlike the activity binder, it attaches
 * no click listeners, because onBindViewHolder sets them per order.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class MyPurchaseActivity$MyAdapter$ViewHolder$$ViewBinder<T extends MyPurchaseActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    // The card's pay button shares the tv_pay ID with the activity's tab. The lookup is limited to
    // this row view, so the two do not collide.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = finder.findRequiredView(source, R.id.tv_pay_cancel, "field 'tv_pay_cancel'");
    target.tv_pay_cancel = finder.castView(view, R.id.tv_pay_cancel, "field 'tv_pay_cancel'");
    view = finder.findRequiredView(source, R.id.item_recycle, "field 'item_recycle'");
    target.item_recycle = finder.castView(view, R.id.item_recycle, "field 'item_recycle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override
  public void unbind(T target) {
    target.tv_shop_name = null;
    target.tv_pay = null;
    target.tv_pay_cancel = null;
    target.item_recycle = null;
    target.tv_price = null;
  }
}
