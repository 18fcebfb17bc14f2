/*
 * Binds one certificate row's six views for ManagerCertificateActivity.MyAdapter.ViewHolder,
 * looking them up inside the row passed as source. No clicks are wired here: the adapter attaches
 * the agree and disagree listeners on every bind so they follow the row's current item. unbind
 * nulls the six fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class ManagerCertificateActivity$MyAdapter$ViewHolder$$ViewBinder<T extends ManagerCertificateActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    // tv_agree and tv_disagree are required even though the adapter hides one of them depending on
    // the certificate's audit type.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'tv_disagree'");
    target.tv_disagree = finder.castView(view, R.id.tv_disagree, "field 'tv_disagree'");
  }

  @Override
  public void unbind(T target) {
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_status = null;
    target.tv_agree = null;
    target.tv_disagree = null;
  }
}
