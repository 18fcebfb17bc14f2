/*
 * Connects GoodsDetailsActivity's view fields and click handlers to the inflated layout. bind goes
 * through the ids in turn. findRequiredView fetches each view, and castView stores it in the
 * matching package-private field. Five of the views (back, minus, plus, cart and add-to-cart) also
 * get a DebouncingOnClickListener that calls the target's handler of the same name. unbind sets
 * all twelve fields back to null so the activity no longer refers to the views.
 */
package com.renvitra.meiye.activity.purchase;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class GoodsDetailsActivity$$ViewBinder<T extends com.renvitra.meiye.activity.purchase.GoodsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed to findRequiredView and castView names the field and method; ButterKnife
    // puts it in the exception thrown when the id is missing from the layout or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap calls getBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.rl_commend, "field 'mRlCommend'");
    target.mRlCommend = finder.castView(view, R.id.rl_commend, "field 'mRlCommend'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    // re_main_editor must be a RichEditor view, since castView casts it to the field's type.
    view = finder.findRequiredView(source, R.id.re_main_editor, "field 'mEditor'");
    target.mEditor = finder.castView(view, R.id.re_main_editor, "field 'mEditor'");
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'mTvReduce' and method 'getReduce'");
    target.mTvReduce = finder.castView(view, R.id.tv_reduce, "field 'mTvReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getReduce();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_select_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'getAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mTvCar' and method 'getCar'");
    target.mTvCar = finder.castView(view, R.id.tv_car, "field 'mTvCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'mTvAddCar' and method 'getAddCar'");
    target.mTvAddCar = finder.castView(view, R.id.tv_add_car, "field 'mTvAddCar'");
    // The debounce matters most here: each add-to-cart tap starts one network request in
    // getAddCar, and a double tap would otherwise send two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAddCar();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mIvCover = null;
    target.mRlCommend = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvNumber = null;
    target.mEditor = null;
    target.mTvReduce = null;
    target.mTvCount = null;
    target.mTvAdd = null;
    target.mTvCar = null;
    target.mTvAddCar = null;
  }
}
