/*
 * Wires CheckShopActivity's views and click handlers from its inflated layout. bind looks up each
 * required view by id and casts it into the matching target field. For the back, clear and three
 * status-tab views it also attaches a debouncing listener that forwards the click to the target's
 * handler method. unbind nulls every field that bind set, so it must run after bind.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class CheckShopActivity$$ViewBinder<T extends CheckShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each click listener is attached right after the lookup of the view
    // it belongs to, before the variable is overwritten.
    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout lacking
    // any of these ids fails here rather than later on a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener drops a click that arrives too soon after another, so a quick double
    // tap calls getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // The search box gets no listener here; the activity attaches its own editor and text
    // listeners to it after binding.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'getClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getClose();
      }
    });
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
    view = finder.findRequiredView(source, R.id.tv_un_check, "field 'mTvUnCheck' and method 'getUnCheck'");
    target.mTvUnCheck = finder.castView(view, R.id.tv_un_check, "field 'mTvUnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUnCheck();
      }
    });
    // The recycler and empty layout are only assigned; the activity toggles their visibility after
    // each load.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields bind assigned; the click listeners set in bind stay on the
    // views.
    target.mBack = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
    target.mTvUnCheck = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
