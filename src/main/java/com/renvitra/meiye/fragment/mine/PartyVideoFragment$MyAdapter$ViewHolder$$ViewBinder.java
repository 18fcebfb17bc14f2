/*
 * Fills a grid cell holder's thumbnail, title and author-name views from the item layout by id and
 * nulls them on unbind; the holder's constructor runs this through ButterKnife.bind.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PartyVideoFragment$MyAdapter$ViewHolder$$ViewBinder<T extends PartyVideoFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    // castView converts the found view to the field's type and fails with the quoted description
    // if the widget doesn't match.
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.iv_thumb = null;
    target.tv_title = null;
    target.tv_name = null;
  }
}
