/*
 * Binds the four views of one goods row to the fields of CheckGoodsActivity's adapter ViewHolder,
 * and clears them on unbind. The holder's constructor calls ButterKnife.bind(this, itemView), so
 * these lookups search the inflated row view and not an activity.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class CheckGoodsActivity$ViolationAdapter$ViewHolder$$ViewBinder<T extends com.renvitra.meiye.activity.mine.CheckGoodsActivity.ViolationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("UnnecessaryLocalVariable")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws and names its field if the row layout lacks that id.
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
    // Drops the holder's references to the row's views.
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_total = null;
    target.tv_commend = null;
  }
}
