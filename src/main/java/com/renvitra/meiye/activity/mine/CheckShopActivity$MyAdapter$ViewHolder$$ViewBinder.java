/*
 * Binds the five text views of one shop row into a CheckShopActivity adapter view holder, whose
 * constructor calls it with the row view as source. Each id must be present in the row layout or
 * binding throws. unbind clears the same five fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class CheckShopActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CheckShopActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookups only; no click listeners are set here because the adapter attaches them on every
    // bind.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
    target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
  }

  @Override
  public void unbind(T target) {
    target.tv_status = null;
    target.tv_reason = null;
    target.tv_check = null;
    target.tv_name = null;
    target.tv_des = null;
  }
}
