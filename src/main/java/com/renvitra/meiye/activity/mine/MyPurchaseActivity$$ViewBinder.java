/*
 * Connects MyPurchaseActivity to its layout. bind looks up each view by ID in source and stores it
 * in the matching activity field. For the back button and the three status tabs, it also routes
 * clicks to the activity's handler methods. unbind clears the same fields. Every lookup is
 * required, so bind must run after the content view has been set.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class MyPurchaseActivity$$ViewBinder<T extends MyPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is absent from source, and the quoted text names the field
    // and method in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so quick repeated taps call getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'getPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_un_send, "field 'mTvUnSend' and method 'getUnSend'");
    target.mTvUnSend = finder.castView(view, R.id.tv_un_send, "field 'mTvUnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUnSend();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'getSend'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSend();
      }
    });
    // The refresh layout, list and empty-state view get no click handlers here; the activity sets
    // their listeners itself.
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.mBack = null;
    target.mTvPay = null;
    target.mTvUnSend = null;
    target.mTvSend = null;
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
