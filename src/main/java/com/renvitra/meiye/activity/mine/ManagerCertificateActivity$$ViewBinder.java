/*
 * Connects ManagerCertificateActivity to its layout. Thirteen views are stored in fields, and six
 * of them also send clicks: the back button, the three tab labels, the template picture and the
 * upload button go to getBack, getUnCheck, getCheck, getTemple, getPic and getUpload. Each
 * listener is attached right after its view is looked up, since the same local variable is reused
 * for the next id. unbind sets every field back to null in the order they were bound.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class ManagerCertificateActivity$$ViewBinder<T extends ManagerCertificateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any id missing from the layout makes findRequiredView throw with the quoted field name, so
    // the whole bind fails in onCreate.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // The two certificate tabs switch the review filter; the debounced listener keeps a double tap
    // from starting two list loads.
    view = finder.findRequiredView(source, R.id.tv_un_check, "field 'mTvUnCheck' and method 'getUnCheck'");
    target.mTvUnCheck = finder.castView(view, R.id.tv_un_check, "field 'mTvUnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUnCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'getCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheck();
      }
    });
    // Clicks on the template tab go to getTemple, which swaps sections and loads the templates.
    view = finder.findRequiredView(source, R.id.tv_temple, "field 'mTvTemple' and method 'getTemple'");
    target.mTvTemple = finder.castView(view, R.id.tv_temple, "field 'mTvTemple'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTemple();
      }
    });
    // fl_check and ll_temple are the two sections that selectTab shows in turn; sw_fresh, recycler
    // and rl_empty drive the paged certificate list.
    view = finder.findRequiredView(source, R.id.fl_check, "field 'mFlCheck'");
    target.mFlCheck = finder.castView(view, R.id.fl_check, "field 'mFlCheck'");
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
    view = finder.findRequiredView(source, R.id.ll_temple, "field 'mLlTemple'");
    target.mLlTemple = finder.castView(view, R.id.ll_temple, "field 'mLlTemple'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
    // The picture also acts as the button that opens the photo source dialog through getPic.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'getPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPic();
      }
    });
    // Upload clicks are debounced so one tap sends one template request.
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'getUpload'");
    target.mTvUpload = finder.castView(view, R.id.tv_upload, "field 'mTvUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_temple, "field 'mRecycleTemple'");
    target.mRecycleTemple = finder.castView(view, R.id.recycler_temple, "field 'mRecycleTemple'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvUnCheck = null;
    target.mTvCheck = null;
    target.mTvTemple = null;
    target.mFlCheck = null;
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
    target.mLlTemple = null;
    target.mEtTitle = null;
    target.mIvPic = null;
    target.mTvUpload = null;
    target.mRecycleTemple = null;
  }
}
