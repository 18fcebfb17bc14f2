/*
 * Fills the five fields of each TikTok page holder from its item view by id: the video player, the
 * thumbnail and three text views. unbind clears them again. The holder's constructor calls
 * ButterKnife.bind, so every field is set before onBindViewHolder reads them.
 */
package com.renvitra.meiye.activity.video;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class TikTokActivity$MyAdapter$ViewHolder$$ViewBinder<T extends TikTokActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A page layout missing any of these ids fails when the holder is
    // created, instead of leaving a null field for onBindViewHolder to trip over.
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    target.tv_like = finder.castView(view, R.id.tv_like, "field 'tv_like'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to its views.
    target.video_view = null;
    target.iv_thumb = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_like = null;
  }
}
