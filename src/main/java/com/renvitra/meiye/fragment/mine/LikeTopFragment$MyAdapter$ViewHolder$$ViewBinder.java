/*
 * Assigns the six views of one LikeTopFragment row (ll_content, tv_title, iv_pic, tv_up, tv_author
 * and tv_time) to the holder's fields. It fails with the quoted field name when an id is absent.
 * unbind sets all six back to null.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class LikeTopFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.renvitra.meiye.fragment.mine.LikeTopFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The holder declares ll_content as a RelativeLayout, so the view under this id must be one,
    // or castView fails.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tv_up'");
    target.tv_up = finder.castView(view, R.id.tv_up, "field 'tv_up'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder no longer references any of the row's views.
    target.ll_content = null;
    target.tv_title = null;
    target.iv_pic = null;
    target.tv_up = null;
    target.tv_author = null;
    target.tv_time = null;
  }
}
