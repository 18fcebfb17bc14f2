/*
 * Fills the eight view fields of one list row's holder from the row view: bind finds each required
 * id in source and casts it to the field's type, and unbind sets the same eight fields back to
 * null. The holder's constructor calls bind with the inflated row, so every id here must exist in
 * that row layout.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PublishTopFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.renvitra.meiye.fragment.mine.PublishTopFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls looks the id up first and then casts it; the quoted text only names the
    // field in any failure message.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
  }

  /**
   * Clears the same set of fields that bind fills, so the holder keeps no reference to the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tv_status = null;
    target.tv_reason = null;
    target.tv_edit = null;
    target.tv_title = null;
    target.iv_pic = null;
    target.tv_time = null;
    target.tv_author = null;
    target.tv_delete = null;
  }
}
