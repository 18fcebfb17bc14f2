package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

/**
 * Binds the five row views from check_shop_layout_item. Each id is required, so the item layout
 * must contain all of them, or binding fails when the holder is created.
 */
public class CheckShopActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CheckShopActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (TextView) finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = (View) finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
    target.tv_check = (TextView) finder.castView(view, R.id.tv_check, "field 'tv_check'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = (TextView) finder.castView(view, R.id.tv_des, "field 'tv_des'");
  }

  /**
   * Clears the row view references. After this the holder must not be bound again without a new
   * bind call.
   */
  @Override
  public void unbind(T target) {
    target.tv_status = null;
    target.tv_reason = null;
    target.tv_check = null;
    target.tv_name = null;
    target.tv_des = null;
  }
}
