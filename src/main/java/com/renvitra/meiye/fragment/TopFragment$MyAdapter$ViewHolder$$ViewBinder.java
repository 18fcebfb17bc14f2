/*
 * Fills the six view fields of one list row's ViewHolder from its item view. Each field is cast to
 * its declared type, and unbind sets them back to null.
 */
package com.renvitra.meiye.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class TopFragment$MyAdapter$ViewHolder$$ViewBinder<T extends TopFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is ll_content, but the field it fills is declared as a RelativeLayout, so the row's
    // root in top_layout_item must be of that type for the cast to pass.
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

  /**
   * Clears only the references; nothing is detached from the item view.
   */
  @Override public void unbind(T target) {
    target.ll_content = null;
    target.tv_title = null;
    target.iv_pic = null;
    target.tv_up = null;
    target.tv_author = null;
    target.tv_time = null;
  }
}
