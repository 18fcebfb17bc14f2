/*
 * Looks up the views of the list screen in a given source and stores them in TopFragment's view
 * fields, casting each one to the field's type. It also wires the clear icon and the certificate
 * row to the fragment's getClose and getCertificate handlers. bind must run before the fragment
 * uses those fields, and unbind clears them again.
 */
package com.renvitra.meiye.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopFragment$$ViewBinder<T extends TopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is not in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'getClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, so one
    // tap calls getClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getClose();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_certificate, "field 'mLlCertificate' and method 'getCertificate'");
    target.mLlCertificate = finder.castView(view, R.id.ll_certificate, "field 'mLlCertificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCertificate();
      }
    });
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  /**
   * Drops the view references only; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mLlCertificate = null;
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
