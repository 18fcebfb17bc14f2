/*
 * Binds the shop screen's views to ShopActivity's fields and wires five of them to its click
 * handlers. bind looks up each id in the source, casts the view to the field's type and stores it
 * on the target, attaching a debounced click listener wherever a handler is named. unbind clears
 * the same fifteen fields. ShopActivity reaches bind through ButterKnife.bind in onCreate, after
 * setContentView, because every lookup needs the inflated layout.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

/**
 * The generic bound lets one binder serve ShopActivity or a subclass; it assigns the fields
 * directly, so they must stay non-private and in this package.
 */
public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed or removed id stops bind at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    // castView converts the view to the declared field type, ImageView here, and uses the quoted
    // text to name the field if the view has another type.
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced click is still
    // pending, so a quick double tap runs getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    // The Details link runs getDetails, which reads details.getId(); it does nothing before the
    // summary has loaded.
    view = finder.findRequiredView(source, R.id.tv_details, "field 'mTvDetails' and method 'getDetails'");
    target.mTvDetails = finder.castView(view, R.id.tv_details, "field 'mTvDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'getEdit'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEdit();
      }
    });
    // Views without a handler are only looked up and cast; ShopActivity's network callbacks fill
    // and show or hide them later.
    view = finder.findRequiredView(source, R.id.ll_reason, "field 'mLlReason'");
    target.mLlReason = finder.castView(view, R.id.ll_reason, "field 'mLlReason'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'");
    target.mTvReason = finder.castView(view, R.id.tv_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
    view = finder.findRequiredView(source, R.id.et_company_desc, "field 'mEtCompanyDesc'");
    target.mEtCompanyDesc = finder.castView(view, R.id.et_company_desc, "field 'mEtCompanyDesc'");
    view = finder.findRequiredView(source, R.id.ll_shop, "field 'mLlShop'");
    target.mLlShop = finder.castView(view, R.id.ll_shop, "field 'mLlShop'");
    view = finder.findRequiredView(source, R.id.tv_really_name, "field 'mTvReallyName'");
    target.mTvReallyName = finder.castView(view, R.id.tv_really_name, "field 'mTvReallyName'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'mTvCard'");
    target.mTvCard = finder.castView(view, R.id.tv_card, "field 'mTvCard'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
    // The license image's handler, getManager, either opens the photo dialog or shows the image
    // full size, depending on ShopActivity's mode.
    view = finder.findRequiredView(source, R.id.iv_managerCompany, "field 'mIvManagerCompany' and method 'getManager'");
    target.mIvManagerCompany = finder.castView(view, R.id.iv_managerCompany, "field 'mIvManagerCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getManager();
      }
    });
    // Submit starts hidden until getEdit shows it. getSubmit also does nothing until details has loaded.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the fields set in bind and leaves the listeners on the views; any
    // ShopActivity code that touches these fields afterwards sees null.
    target.mBack = null;
    target.mTvStatus = null;
    target.mTvDetails = null;
    target.mTvEdit = null;
    target.mLlReason = null;
    target.mTvReason = null;
    target.mTvCompanyName = null;
    target.mEtCompanyDesc = null;
    target.mLlShop = null;
    target.mTvReallyName = null;
    target.mTvCard = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mIvManagerCompany = null;
    target.mTvSubmit = null;
  }
}
