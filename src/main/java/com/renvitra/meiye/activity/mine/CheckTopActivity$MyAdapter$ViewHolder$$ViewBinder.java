package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

/**
 * Binds the row views of chek_top_layout_item to the holder fields. Each id is required, so a
 * layout missing one fails at holder creation.
 */
public class CheckTopActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CheckTopActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ll_content is cast to the RelativeLayout field type, so the view with this id must be a
    // RelativeLayout despite the ll prefix.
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
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
  }

  /**
   * Only clears references. No click listeners are bound here; the row click is set in
   * onBindViewHolder.
   */
  @Override
  public void unbind(T target) {
    target.ll_content = null;
    target.tv_title = null;
    target.iv_pic = null;
    target.tv_up = null;
    target.tv_author = null;
    target.tv_time = null;
    target.tv_type = null;
  }
}
