/*
 * Binds a template row's picture and title into TempleAdapter.ViewHolder from the row view; rows
 * have no click targets, and unbind clears both fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class ManagerCertificateActivity$TempleAdapter$ViewHolder$$ViewBinder<T extends ManagerCertificateActivity.TempleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in item_cer_temple, or the holder's constructor throws.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.iv_pic = null;
    target.tv_title = null;
  }
}
