/*
 * Connects RegisterActivity's fields and click handlers to the views of its inflated layout. bind
 * walks a fixed list of ids. For each id it finds the view through the ButterKnife Finder, casts
 * it to the field's declared type and stores it on the target. For the clickable views it also
 * attaches a listener that calls the matching method on the target. unbind later drops the field
 * references, and bind must run after the layout is in place, as RegisterActivity.onCreate does
 * after setContentView.
 */
package com.renvitra.meiye.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

/**
 * Typed on T extending RegisterActivity and placed in the same package, so it can reach the
 * activity's package-private fields and handler methods directly.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, naming the field and method from
   * its description string, so a layout edit that drops any of these ids fails here instead of
   * leaving a null field. The single view local is reused for each lookup, and every listener is
   * attached before the next lookup reassigns it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener drops further taps until it resets, so a quick double tap on back
    // runs getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use_type, "field 'mTvUseType' and method 'getUseType'");
    target.mTvUseType = finder.castView(view, R.id.tv_use_type, "field 'mTvUseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUseType();
      }
    });
    // Input views get no listener; the activity reads their text when it validates.
    view = finder.findRequiredView(source, R.id.et_use_name, "field 'mEtUseName'");
    target.mEtUseName = finder.castView(view, R.id.et_use_name, "field 'mEtUseName'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'mEtPsw'");
    target.mEtPsw = finder.castView(view, R.id.et_psw, "field 'mEtPsw'");
    view = finder.findRequiredView(source, R.id.et_re_psw, "field 'mEtRePsw'");
    target.mEtRePsw = finder.castView(view, R.id.et_re_psw, "field 'mEtRePsw'");
    view = finder.findRequiredView(source, R.id.et_really_name, "field 'mEtReallyName'");
    target.mEtReallyName = finder.castView(view, R.id.et_really_name, "field 'mEtReallyName'");
    // mLlCard and mLlShop are containers, bound so the activity can show or hide whole sections by
    // user type.
    view = finder.findRequiredView(source, R.id.ll_card, "field 'mLlCard'");
    target.mLlCard = finder.castView(view, R.id.ll_card, "field 'mLlCard'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'mEtCard'");
    target.mEtCard = finder.castView(view, R.id.et_card, "field 'mEtCard'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    // Its handler is getVerify, which disables this same view while a code request is pending.
    view = finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'getVerify'");
    target.mTvVerify = finder.castView(view, R.id.tv_verify, "field 'mTvVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVerify'");
    target.mEtVerify = finder.castView(view, R.id.et_verify, "field 'mEtVerify'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'");
    target.mEtEmail = finder.castView(view, R.id.et_email, "field 'mEtEmail'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'mEtCompanyName'");
    target.mEtCompanyName = finder.castView(view, R.id.et_company_name, "field 'mEtCompanyName'");
    view = finder.findRequiredView(source, R.id.et_company_desc, "field 'mEtCompanyDesc'");
    target.mEtCompanyDesc = finder.castView(view, R.id.et_company_desc, "field 'mEtCompanyDesc'");
    // Tapping the licence image opens the photo source dialog via getManager, and the same view
    // later shows the chosen picture.
    view = finder.findRequiredView(source, R.id.iv_managerCompany, "field 'mIvManagerCompany' and method 'getManager'");
    target.mIvManagerCompany = finder.castView(view, R.id.iv_managerCompany, "field 'mIvManagerCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getManager();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'");
    target.mLlCheck = finder.castView(view, R.id.ll_check, "field 'mLlCheck'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'getCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'getTvCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTvCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shop, "field 'mLlShop'");
    target.mLlShop = finder.castView(view, R.id.ll_shop, "field 'mLlShop'");
    // Submit routes to getSubmit, which runs all validation before any request is sent.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSubmit();
      }
    });
    // Both agreement links open external pages, through getYhxy and getYsxy.
    view = finder.findRequiredView(source, R.id.tv_yhxy, "field 'mTvYhxy' and method 'getYhxy'");
    target.mTvYhxy = finder.castView(view, R.id.tv_yhxy, "field 'mTvYhxy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYhxy();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ysxy, "field 'mTvYsxy' and method 'getYsxy'");
    target.mTvYsxy = finder.castView(view, R.id.tv_ysxy, "field 'mTvYsxy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYsxy();
      }
    });
  }

  /**
   * Nulls each of the 22 view fields set in bind; the click listeners attached in bind are left on
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvUseType = null;
    target.mEtUseName = null;
    target.mEtPsw = null;
    target.mEtRePsw = null;
    target.mEtReallyName = null;
    target.mLlCard = null;
    target.mEtCard = null;
    target.mEtPhone = null;
    target.mTvVerify = null;
    target.mEtVerify = null;
    target.mEtEmail = null;
    target.mEtCompanyName = null;
    target.mEtCompanyDesc = null;
    target.mIvManagerCompany = null;
    target.mLlCheck = null;
    target.mIvCheck = null;
    target.mTvCheck = null;
    target.mLlShop = null;
    target.mTvSubmit = null;
    target.mTvYhxy = null;
    target.mTvYsxy = null;
  }
}
