/*
 * Binds EditVideoActivity's seven view fields by id. Four of them (back, cover picture, product
 * row and save) get debounced click listeners that call getBack, getPic, getGoods and getSave on
 * the target. unbind returns every field to null.
 */
package com.renvitra.meiye.activity.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class EditVideoActivity$$ViewBinder<T extends EditVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
    // The cover image itself is the tap target for changing the cover.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'getPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPic();
      }
    });
    // Tapping the whole product row, not only its image or text, reaches getGoods.
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'mLlGoods' and method 'getGoods'");
    target.mLlGoods = finder.castView(view, R.id.ll_goods, "field 'mLlGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGoods();
      }
    });
    // iv_goods and tv_goods get fields but no listener; EditVideoActivity fills them with the
    // linked product.
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'mIvGoods'");
    target.mIvGoods = finder.castView(view, R.id.iv_goods, "field 'mIvGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods, "field 'mTvGoods'");
    target.mTvGoods = finder.castView(view, R.id.tv_goods, "field 'mTvGoods'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'getSave'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    // Debouncing keeps a quick double tap from calling getSave twice and sending two save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSave();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mEtTitle = null;
    target.mIvPic = null;
    target.mLlGoods = null;
    target.mIvGoods = null;
    target.mTvGoods = null;
    target.mTvSave = null;
  }
}
