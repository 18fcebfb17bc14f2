/*
 * Binds the three text views of one user row to a ViewHolder's fields. The ViewHolder constructor
 * reaches this through ButterKnife.bind(this, itemView), so the ids are looked up inside that
 * inflated row rather than the activity. unbind nulls the fields again.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class ManagerUserActivity$MyAdapter$ViewHolder$$ViewBinder<T extends ManagerUserActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must succeed, so the row layout has to contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_status = null;
    target.tv_edit = null;
  }
}
