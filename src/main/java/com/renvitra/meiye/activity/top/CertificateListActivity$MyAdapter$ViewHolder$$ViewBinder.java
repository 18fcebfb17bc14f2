/*
 * Fills a certificate row holder's name text and picture fields from the row view passed in as
 * source, casting each required view to its field's type; unbind nulls both.
 */
package com.renvitra.meiye.activity.top;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class CertificateListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CertificateListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // No listener is attached here; the adapter sets the picture's tap handler on each bind.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.iv_pic = null;
  }
}
