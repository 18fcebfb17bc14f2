/*
 * Connects the views of CheckShopDetailsActivity's layout to the activity's fields and forwards
 * taps on five of them to its handler methods. bind must run after the layout is set, because
 * every lookup is required: findRequiredView fails when an id is missing from source, and the
 * quoted text names the field or method in that failure. unbind clears the same twelve fields so
 * the activity stops referencing the views.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import com.renvitra.meiye.R;

public class CheckShopDetailsActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.CheckShopDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener ignores a tap that arrives while a previous tap is still being
    // handled, so a quick double tap calls getBack once rather than twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commend, "field 'mTvCommend' and method 'getCommend'");
    target.mTvCommend = finder.castView(view, R.id.tv_commend, "field 'mTvCommend'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCommend();
      }
    });
    // The views from here to the manager image are display fields only: they are stored on the
    // target but get no click handler.
    view = finder.findRequiredView(source, R.id.tv_really_name, "field 'mTvReallyName'");
    target.mTvReallyName = finder.castView(view, R.id.tv_really_name, "field 'mTvReallyName'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'mTvCard'");
    target.mTvCard = finder.castView(view, R.id.tv_card, "field 'mTvCard'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_desc, "field 'mTvCompanyDesc'");
    target.mTvCompanyDesc = finder.castView(view, R.id.tv_company_desc, "field 'mTvCompanyDesc'");
    view = finder.findRequiredView(source, R.id.iv_managerCompany, "field 'mIvManagerCompany' and method 'getManagerCompany'");
    target.mIvManagerCompany = finder.castView(view, R.id.iv_managerCompany, "field 'mIvManagerCompany'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getManagerCompany();
      }
    });
    // The reason input is only stored; the activity reads its text when a review is submitted.
    view = finder.findRequiredView(source, R.id.et_reason, "field 'mEtReason'");
    target.mEtReason = finder.castView(view, R.id.et_reason, "field 'mEtReason'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'getAgree'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAgree();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'getDisagree'");
    target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDisagree();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvCommend = null;
    target.mTvReallyName = null;
    target.mTvCard = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvCompanyName = null;
    target.mTvCompanyDesc = null;
    target.mIvManagerCompany = null;
    target.mEtReason = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
  }
}
