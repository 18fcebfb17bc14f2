/*
 * Wires ConfirmOrderActivity's view fields and click handlers to its inflated layout. bind looks
 * up each view by id in the source and casts it into the matching field on the target. For three
 * of those views it also installs a click listener that calls back into the target. unbind later
 * clears every field that bind set, so bind must run after the layout exists.
 */
package com.renvitra.meiye.activity.purchase;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

/**
 * T is bounded by ConfirmOrderActivity so the listeners can call its package-private methods and
 * write its package-private fields directly.
 */
public class ConfirmOrderActivity$$ViewBinder<T extends com.renvitra.meiye.activity.purchase.ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so a renamed or removed view breaks binding at startup instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener ignores a second tap that arrives before the first one is handled,
    // so a quick double tap on back runs getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_addr, "field 'mRlSelectAddr' and method 'getSelectAddr'");
    target.mRlSelectAddr = finder.castView(view, R.id.rl_select_addr, "field 'mRlSelectAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSelectAddr();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nor_addr, "field 'mTvNorAddr'");
    target.mTvNorAddr = finder.castView(view, R.id.tv_nor_addr, "field 'mTvNorAddr'");
    view = finder.findRequiredView(source, R.id.rl_addr, "field 'mRlAddr'");
    target.mRlAddr = finder.castView(view, R.id.rl_addr, "field 'mRlAddr'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'mTvAddr'");
    target.mTvAddr = finder.castView(view, R.id.tv_addr, "field 'mTvAddr'");
    view = finder.findRequiredView(source, R.id.expandable, "field 'mExpandable'");
    target.mExpandable = finder.castView(view, R.id.expandable, "field 'mExpandable'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    // In the shown code, this listener is the only caller of getCreate, so order creation can only
    // start from a tap on this button.
    view = finder.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'getCreate'");
    target.mTvCreate = finder.castView(view, R.id.tv_create, "field 'mTvCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCreate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, but the click listeners
    // installed in bind stay attached to the views.
    target.mBack = null;
    target.mRlSelectAddr = null;
    target.mTvNorAddr = null;
    target.mRlAddr = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddr = null;
    target.mExpandable = null;
    target.mTvCount = null;
    target.mTvTotal = null;
    target.mTvCreate = null;
  }
}
