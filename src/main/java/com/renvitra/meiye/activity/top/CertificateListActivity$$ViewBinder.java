/*
 * Connects CertificateListActivity's five annotated fields to views in its layout and wires two
 * debounced click handlers: the back arrow calls getBack and the clear icon calls getClose. Each
 * view is looked up by id as a required view, cast to its field's type and stored. unbind nulls
 * all five fields so the activity stops referencing the views.
 */
package com.renvitra.meiye.activity.top;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CertificateListActivity$$ViewBinder<T extends CertificateListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    // The same view is stored in mIvClose and given the listener, so the icon that clears the
    // search box is also the one whose visibility the activity toggles.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'getClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getClose();
      }
    });
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mSwFresh = null;
    target.mRecycle = null;
  }
}
