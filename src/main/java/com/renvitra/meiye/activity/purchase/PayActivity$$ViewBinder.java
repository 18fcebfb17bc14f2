/*
 * Binds PayActivity's back button, total text and pay button by id. Back and pay get debounced
 * click listeners that call getBack and getPay, and unbind nulls the three fields.
 */
package com.renvitra.meiye.activity.purchase;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class PayActivity$$ViewBinder<T extends com.renvitra.meiye.activity.purchase.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    // The debounce stops a quick double tap on pay from calling getPay twice.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'getPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvTotal = null;
    target.mTvPay = null;
  }
}
