/*
 * Wires CheckVideoDetailsActivity to its layout. bind looks up each id and casts it into the
 * matching field. For iv_back, ll_recommend, tv_agree and tv_disagree it also sends clicks to
 * getBack, getRecommend, getAgree and getDisagree. The one local view is reused for every id, so
 * each listener is attached right after its own lookup and before view is reassigned. unbind nulls
 * all nine fields so the activity no longer holds the views.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class CheckVideoDetailsActivity$$ViewBinder<T extends CheckVideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, and castView
    // throws when the view is not of the field's type. A layout mismatch therefore surfaces during
    // bind.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener drops a click that follows another right away, so a double tap
    // calls getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = finder.castView(view, R.id.tv_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'mLlRecommend' and method 'getRecommend'");
    target.mLlRecommend = finder.castView(view, R.id.ll_recommend, "field 'mLlRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getRecommend();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_command, "field 'mTvCommand'");
    target.mTvCommand = finder.castView(view, R.id.tv_command, "field 'mTvCommand'");
    // tv_agree is both a field and a click target; the debounce keeps a quick double tap from
    // starting two approval requests.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'getAgree'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAgree();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'getDisagree'");
    target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDisagree();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvStatus = null;
    target.mIvPic = null;
    target.mLlRecommend = null;
    target.mTvCommand = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
  }
}
