/*
 * Binds the back icon, avatar, picture button, name field, description field and submit button of
 * a UserInfoActivity by resource id into its fields. Clicks on four of them are routed to getBack,
 * getPhoto, getPic and getSubmit, while the two text fields get no listener. unbind sets all six
 * fields back to null.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class UserInfoActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, with the quoted field description in its
    // message, so the layout must carry all six ids.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // Each click goes through a debouncing listener, which ignores a click arriving before the
    // previous one has been posted, so a fast double tap on a button is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_logo, "field 'mLogo' and method 'getPhoto'");
    target.mLogo = finder.castView(view, R.id.iv_mine_logo, "field 'mLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pic, "field 'mTvPic' and method 'getPic'");
    target.mTvPic = finder.castView(view, R.id.tv_pic, "field 'mTvPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPic();
      }
    });
    view = finder.findRequiredView(source, R.id.et_use_name, "field 'mEtUseName'");
    target.mEtUseName = finder.castView(view, R.id.et_use_name, "field 'mEtUseName'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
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
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.mBack = null;
    target.mLogo = null;
    target.mTvPic = null;
    target.mEtUseName = null;
    target.mEtDesc = null;
    target.mTvSubmit = null;
  }
}
