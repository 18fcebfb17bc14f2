/*
 * Fills the six view fields of one grid item's ViewHolder. The ViewHolder constructor calls
 * ButterKnife.bind(this, itemView), so every lookup is scoped to that item's inflated
 * item_check_video_list view. No click handlers are set here; the adapter attaches them in
 * onBindViewHolder on every bind.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class CheckVideoActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CheckVideoActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    // This tv_check is searched only inside the item view, so it does not conflict with the
    // activity's filter tab that shares the same id.
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
    target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'");
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the six fields in the same set that bind assigned.
    target.iv_thumb = null;
    target.tv_name = null;
    target.tv_title = null;
    target.tv_status = null;
    target.tv_check = null;
    target.iv_goods = null;
  }
}
