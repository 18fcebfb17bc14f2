/*
 * Connects AddressActivity to its layout. bind looks up the back icon, the list and the add label
 * by id and stores each in the activity's field of the same name. It then sends back-icon clicks
 * to getBack and add-label clicks to getAdd, and unbind nulls the three fields. findRequiredView
 * throws when an id is absent, so a missing view fails at bind time rather than later.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class AddressActivity$$ViewBinder<T extends com.renvitra.meiye.activity.mine.AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.recycler, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'getAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens the editor only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.getAdd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRecycle = null;
    target.mTvAdd = null;
  }
}
