/*
 * Connects SelectGoodsActivity's annotated fields to the views in its layout. bind looks up each
 * view by id as a required view, casts it to the field's type and stores it, and sends debounced
 * taps on the back arrow to getBack. unbind nulls the same four fields so the activity stops
 * holding the views.
 */
package com.renvitra.meiye.activity.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectGoodsActivity$$ViewBinder<T extends SelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so if this view is absent the
    // failure says which binding needed it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
