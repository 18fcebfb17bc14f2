/*
 * Fills a row holder of the address list. bind finds the name, phone and address labels and the
 * delete and edit containers in the row view and stores them in the holder's fields. Nothing here
 * attaches a listener; the adapter sets those on every bind, and unbind clears the five
 * references.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class AddressActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.renvitra.meiye.activity.mine.AddressActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tv_addr'");
    target.tv_addr = finder.castView(view, R.id.tv_addr, "field 'tv_addr'");
    // Both containers are cast to LinearLayout, so castView fails at bind time if the row layout
    // gives them another type.
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'll_delete'");
    target.ll_delete = finder.castView(view, R.id.ll_delete, "field 'll_delete'");
    view = finder.findRequiredView(source, R.id.ll_editor, "field 'll_editor'");
    target.ll_editor = finder.castView(view, R.id.ll_editor, "field 'll_editor'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_addr = null;
    target.ll_delete = null;
    target.ll_editor = null;
  }
}
