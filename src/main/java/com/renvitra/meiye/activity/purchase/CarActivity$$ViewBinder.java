/*
 * Connects the eleven views of CarActivity's layout to its package-private fields and attaches
 * click handlers to six of them. bind looks up each id through the finder, which throws if a
 * required view is missing, and casts it to the field's type. For clickable views it installs a
 * DebouncingOnClickListener that forwards to a CarActivity method. unbind nulls the same fields,
 * so it belongs after bind and after the layout is no longer used.
 */
package com.renvitra.meiye.activity.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.renvitra.meiye.views.CommentExpandableListView;

/**
 * The bound T extends CarActivity, so the binder serves CarActivity and its subclasses alike; it
 * only reads and writes fields that CarActivity declares.
 */
public class CarActivity$$ViewBinder<T extends CarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for every lookup, so each castView and setOnClickListener
    // must stay right after the findRequiredView it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener ignores a click that arrives right after an accepted one, so a
    // double tap does not call getBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'edit'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'getDone'");
    target.mTvDone = finder.castView(view, R.id.tv_done, "field 'mTvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDone();
      }
    });
    // These views get no listener: they are containers and display widgets that CarActivity shows,
    // hides or fills itself.
    view = finder.findRequiredView(source, R.id.ll_expand, "field 'mLlExpand'");
    target.mLlExpand = finder.castView(view, R.id.ll_expand, "field 'mLlExpand'");
    view = finder.findRequiredView(source, R.id.expandable, "field 'mExpandable'");
    target.mExpandable = finder.castView(view, R.id.expandable, "field 'mExpandable'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
    // The click is taken on the whole select-all row; mIvSelect inside it only shows the state.
    view = finder.findRequiredView(source, R.id.rl_all, "field 'mRlAll' and method 'toggleSelectAll'");
    target.mRlAll = finder.castView(view, R.id.rl_all, "field 'mRlAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect'");
    target.mIvSelect = finder.castView(view, R.id.iv_select, "field 'mIvSelect'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'getCreate'");
    target.mTvCreate = finder.castView(view, R.id.tv_create, "field 'mTvCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCreate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'getDelete'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDelete();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click handlers in CarActivity read these fields, so none of them may run after unbind.
    target.mBack = null;
    target.mTvEdit = null;
    target.mTvDone = null;
    target.mLlExpand = null;
    target.mExpandable = null;
    target.mRlEmpty = null;
    target.mRlAll = null;
    target.mIvSelect = null;
    target.mTvTotal = null;
    target.mTvCreate = null;
    target.mTvDelete = null;
  }
}
