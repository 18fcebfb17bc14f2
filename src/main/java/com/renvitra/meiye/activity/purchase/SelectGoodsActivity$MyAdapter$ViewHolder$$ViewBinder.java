/*
 * Fills the six view fields of one goods row holder from that row's view. Each id is looked up as
 * a required view, cast to the field's declared type and assigned, and unbind clears all six
 * again. No click listeners are attached here; the adapter sets those on each bind.
 */
package com.renvitra.meiye.activity.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class SelectGoodsActivity$MyAdapter$ViewHolder$$ViewBinder<T extends SelectGoodsActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Here source is the row's root view passed in by the holder's constructor, so each id is
    // resolved inside that one row only.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_access, "field 'tv_access'");
    target.tv_access = finder.castView(view, R.id.tv_access, "field 'tv_access'");
  }

  @Override public void unbind(T target) {
    target.iv_select = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_total = null;
    target.tv_access = null;
  }
}
