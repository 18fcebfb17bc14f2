/*
 * Binds the sale details screen for ButterKnife. bind looks up each required view by id, casts it
 * to the type of the matching field on SaleDetailsActivity and stores it there. Only iv_back gets
 * a click handler, which forwards to getBack. unbind later nulls every field that bind set.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class SaleDetailsActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.SaleDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding with an error built from the description string if the id is
    // not in the layout, so each id here must exist in activity_sale_details.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap does not run getBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // The one local view is reused for each lookup, because only the stored field keeps the
    // reference.
    view = finder.findRequiredView(source, R.id.tv_customer, "field 'mTvCustomer'");
    target.mTvCustomer = finder.castView(view, R.id.tv_customer, "field 'mTvCustomer'");
    // castView casts to the field's declared type, so a layout widget of an incompatible class
    // fails here with the field named in the message.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'mTvPerson'");
    target.mTvPerson = finder.castView(view, R.id.tv_person, "field 'mTvPerson'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'mTvAddr'");
    target.mTvAddr = finder.castView(view, R.id.tv_addr, "field 'mTvAddr'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'mTvOrderCode'");
    target.mTvOrderCode = finder.castView(view, R.id.tv_order_code, "field 'mTvOrderCode'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    // mLlPay and mLlShip are bound as containers because the activity shows or hides the whole pay
    // and shipping blocks depending on the order status.
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'mLlPay'");
    target.mLlPay = finder.castView(view, R.id.ll_pay, "field 'mLlPay'");
    view = finder.findRequiredView(source, R.id.tv_pay_code, "field 'mTvPayCode'");
    target.mTvPayCode = finder.castView(view, R.id.tv_pay_code, "field 'mTvPayCode'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'mTvPayTime'");
    target.mTvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'mTvPayTime'");
    view = finder.findRequiredView(source, R.id.ll_ship, "field 'mLlShip'");
    target.mLlShip = finder.castView(view, R.id.ll_ship, "field 'mLlShip'");
    // et_company and et_ship are assigned to TextView fields, so the layout only needs them to be
    // TextView or a subclass.
    view = finder.findRequiredView(source, R.id.et_company, "field 'mEtCompany'");
    target.mEtCompany = finder.castView(view, R.id.et_company, "field 'mEtCompany'");
    view = finder.findRequiredView(source, R.id.et_ship, "field 'mEtShip'");
    target.mEtShip = finder.castView(view, R.id.et_ship, "field 'mEtShip'");
  }

  /**
   * Nulls each of the 17 fields bound above so the activity no longer holds its views. The click
   * listener set in bind stays attached to iv_back.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvCustomer = null;
    target.mRecycle = null;
    target.mTvPrice = null;
    target.mTvPerson = null;
    target.mTvPhone = null;
    target.mTvAddr = null;
    target.mTvOrderStatus = null;
    target.mTvTotalPrice = null;
    target.mTvOrderCode = null;
    target.mTvOrderTime = null;
    target.mLlPay = null;
    target.mTvPayCode = null;
    target.mTvPayTime = null;
    target.mLlShip = null;
    target.mEtCompany = null;
    target.mEtShip = null;
  }
}
