/*
 * Fills a list row holder's seven views by ID: the picture, name, price, stock, visits, and the
 * edit and take-down buttons. unbind nulls all seven again. The ViewHolder constructor calls bind
 * once for each row inflated from shop_manager_item_layout. Every ID must therefore exist in that
 * row layout, or binding fails with the quoted field name in the message. A found view of the
 * wrong type fails in castView instead of being assigned.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PublishGoodsFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.renvitra.meiye.fragment.mine.PublishGoodsFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tv_out'");
    target.tv_out = finder.castView(view, R.id.tv_out, "field 'tv_out'");
  }

  @Override
  public void unbind(T target) {
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_total = null;
    target.tv_access = null;
    target.tv_edit = null;
    target.tv_out = null;
  }
}
