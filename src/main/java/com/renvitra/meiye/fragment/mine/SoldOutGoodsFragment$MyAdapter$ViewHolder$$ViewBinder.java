/*
 * Binds the eight views of one sold-out goods row, from its category label and picture to the edit
 * and delete buttons, onto a row holder, and nulls them on unbind.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class SoldOutGoodsFragment$MyAdapter$ViewHolder$$ViewBinder<T extends SoldOutGoodsFragment.MyAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Called from the holder's constructor with the row view as source; every id is required, so a
   * row layout missing any of them stops binding with the quoted field name rather than leaving a
   * field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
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
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
  }

  /**
   * Releases the row's view references; the holder must be bound again before these fields are
   * read.
   */
  @Override
  public void unbind(T target) {
    target.tv_type = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_total = null;
    target.tv_access = null;
    target.tv_edit = null;
    target.tv_delete = null;
  }
}
