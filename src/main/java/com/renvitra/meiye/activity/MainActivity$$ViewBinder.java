/*
 * Connects MainActivity's four tab texts to its fields. bind looks up each one by id, stores it in
 * the matching field and attaches a debounced click listener that calls the tab's handler: getTop,
 * getVideo, getPurchase or getMine. Each handler switches the fragment that is shown. unbind sets
 * the four fields back to null and does not remove the listeners from the views.
 */
package com.renvitra.meiye.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing tv_top id makes findRequiredView fail during bind with the quoted description.
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop' and method 'getTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTop();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video, "field 'mTvVideo' and method 'getVideo'");
    target.mTvVideo = finder.castView(view, R.id.tv_video, "field 'mTvVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'getPurchase'");
    target.mTvPurchase = finder.castView(view, R.id.tv_purchase, "field 'mTvPurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPurchase();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'mTvMine' and method 'getMine'");
    target.mTvMine = finder.castView(view, R.id.tv_mine, "field 'mTvMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMine();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTop = null;
    target.mTvVideo = null;
    target.mTvPurchase = null;
    target.mTvMine = null;
  }
}
