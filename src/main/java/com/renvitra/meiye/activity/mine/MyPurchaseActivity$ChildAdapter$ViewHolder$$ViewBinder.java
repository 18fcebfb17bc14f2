/*
 * Fills a ChildAdapter row holder with its image, name, price and count views, each found by ID in
 * the row view. The holder's constructor runs it through ButterKnife.bind, and unbind sets the
 * four fields back to null. A missing ID makes findRequiredView fail instead of leaving a field
 * null.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class MyPurchaseActivity$ChildAdapter$ViewHolder$$ViewBinder<T extends MyPurchaseActivity.ChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
