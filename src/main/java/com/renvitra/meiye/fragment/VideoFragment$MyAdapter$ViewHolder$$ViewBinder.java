/*
 * Assigns the thumbnail, title and author-name views of one video grid row to its holder's fields,
 * failing with the quoted field name if an id is missing; unbind nulls all three.
 */
package com.renvitra.meiye.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class VideoFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.renvitra.meiye.fragment.VideoFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * Clearing the fields means the holder no longer references the row's views.
   */
  @Override
  public void unbind(T target) {
    target.iv_thumb = null;
    target.tv_title = null;
    target.tv_name = null;
  }
}
