/*
 * Connects AddGoodsActivity's nine views to its fields and its four click handlers. bind finds
 * each view by id in source and casts it into its field. The back icon, the picture, the save text
 * and the sale text also get debounced listeners that call getBack, getPic, getSave and getSale.
 * The title and the name, price, stock and description inputs only get fields. unbind sets all
 * nine fields back to null and leaves the listeners in place.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class AddGoodsActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.AddGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id, so each id
    // bound here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'getPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPic();
      }
    });
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.et_stock, "field 'mEtStock'");
    target.mEtStock = finder.castView(view, R.id.et_stock, "field 'mEtStock'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'getSave'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    // Debouncing ignores a click that comes right after one just handled, which keeps a quick
    // double tap from calling getSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSave();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'mTvSale' and method 'getSale'");
    target.mTvSale = finder.castView(view, R.id.tv_sale, "field 'mTvSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSale();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mIvPic = null;
    target.mEtPrice = null;
    target.mEtStock = null;
    target.mEtDesc = null;
    target.mTvSave = null;
    target.mTvSale = null;
  }
}
