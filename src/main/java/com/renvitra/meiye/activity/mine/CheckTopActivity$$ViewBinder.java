package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CheckTopActivity's view fields and click handlers by resource id. findRequiredView fails
 * binding if any id is missing from the layout.
 */
public class CheckTopActivity$$ViewBinder<T extends CheckTopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap triggers getBack,
    // getClose, getCheck or getUnCheck only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    // The search field only gets a field binding. Its editor-action and text listeners are set in
    // onCreate, which needs this binding to have run first.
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
    // Each tab is bound to both its field and its click method. The handlers restyle both tabs, so
    // both fields must be bound before either can be clicked.
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'getCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheck();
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
    view = finder.findRequiredView(source, R.id.sw_fresh, "field 'mSwFresh'");
    target.mSwFresh = finder.castView(view, R.id.sw_fresh, "field 'mSwFresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
  }

  /**
   * Nulls every bound field. Callbacks that arrive after unbind and use these fields would then
   * hit nulls.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mTvCheck = null;
    target.mTvUnCheck = null;
    target.mSwFresh = null;
    target.mRecycle = null;
    target.mRlEmpty = null;
  }
}
