/*
 * Binds the thumbnail, title and author name views of one grid cell to the fields of
 * LikeVideoFragment's adapter view holder, and nulls them in unbind.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class LikeVideoFragment$MyAdapter$ViewHolder$$ViewBinder<T extends LikeVideoFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the cell layout; if one is missing, the bind fails and the message
    // names the quoted field.
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the holder keeps no views.
    target.iv_thumb = null;
    target.tv_title = null;
    target.tv_name = null;
  }
}
