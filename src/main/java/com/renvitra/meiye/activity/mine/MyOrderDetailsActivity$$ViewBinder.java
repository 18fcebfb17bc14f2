/*
 * Connects the order-details screen's views to the activity's fields and routes back-arrow clicks
 * to the activity. bind looks up each view by resource id inside the given source, casts it to the
 * field's declared type and stores it on the target. unbind clears the same twenty fields so the
 * target stops holding the views. The views must already be inflated when bind runs, because a
 * missing id fails the whole bind; the activity meets this by calling ButterKnife.bind(this) right
 * after setContentView.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class MyOrderDetailsActivity$$ViewBinder<T extends MyOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing iv_back reports both
    // bindings that rely on it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap does not run getBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    // The layout id is recycler while the field is mRecycle; only the id decides which view is
    // found, and the quoted text is used only in error messages.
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
    view = finder.findRequiredView(source, R.id.tv_buyer_name, "field 'mTvBuyerName'");
    target.mTvBuyerName = finder.castView(view, R.id.tv_buyer_name, "field 'mTvBuyerName'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'mTvOrderCode'");
    target.mTvOrderCode = finder.castView(view, R.id.tv_order_code, "field 'mTvOrderCode'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'mLlPay'");
    target.mLlPay = finder.castView(view, R.id.ll_pay, "field 'mLlPay'");
    view = finder.findRequiredView(source, R.id.tv_pay_code, "field 'mTvPayCode'");
    target.mTvPayCode = finder.castView(view, R.id.tv_pay_code, "field 'mTvPayCode'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'mTvPayTime'");
    target.mTvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'mTvPayTime'");
    view = finder.findRequiredView(source, R.id.ll_ship, "field 'mLlShip'");
    target.mLlShip = finder.castView(view, R.id.ll_ship, "field 'mLlShip'");
    // The et_ ids are stored into TextView fields; castView checks the type against the field, so
    // a view in the layout that is not a TextView fails here.
    view = finder.findRequiredView(source, R.id.et_company, "field 'mEtCompany'");
    target.mEtCompany = finder.castView(view, R.id.et_company, "field 'mEtCompany'");
    view = finder.findRequiredView(source, R.id.et_ship, "field 'mEtShip'");
    target.mEtShip = finder.castView(view, R.id.et_ship, "field 'mEtShip'");
    view = finder.findRequiredView(source, R.id.ll_sale, "field 'mLlSale'");
    target.mLlSale = finder.castView(view, R.id.ll_sale, "field 'mLlSale'");
    view = finder.findRequiredView(source, R.id.tv_sale_phone, "field 'mTvSalePhone'");
    target.mTvSalePhone = finder.castView(view, R.id.tv_sale_phone, "field 'mTvSalePhone'");
  }

  /**
   * Nulls every field assigned in bind, in the same order; the click listener stays on the iv_back
   * view.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvShopName = null;
    target.mRecycle = null;
    target.mTvPrice = null;
    target.mTvPerson = null;
    target.mTvPhone = null;
    target.mTvAddr = null;
    target.mTvBuyerName = null;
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
    target.mLlSale = null;
    target.mTvSalePhone = null;
  }
}
