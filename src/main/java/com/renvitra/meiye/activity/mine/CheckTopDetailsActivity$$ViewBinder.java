/*
 * Connects the views of CheckTopDetailsActivity's layout to its package-visible fields and sends
 * clicks to its handler methods. bind looks up each view by id in source through the Finder, casts
 * it into the matching field of target, and on five of them sets a DebouncingOnClickListener that
 * calls a method on target. unbind clears the same thirteen fields. The activity triggers bind
 * through ButterKnife.bind in onCreate, before it reads any field.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.renvitra.meiye.views.RoundImageView;

public class CheckTopDetailsActivity$$ViewBinder<T extends CheckTopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures the final target, not this
    // variable, so reassigning it does not change earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start two requests from the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop' and method 'getTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTop();
      }
    });
    // The whole recommend row is clickable, while the text label inside it (mTvCommand, bound
    // below) gets no listener of its own.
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_mine_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_mine_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = finder.castView(view, R.id.tv_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWvContent'");
    target.mWvContent = finder.castView(view, R.id.wv_content, "field 'mWvContent'");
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
    target.mTvTop = null;
    target.mLlRecommend = null;
    target.mTvCommand = null;
    target.mTvTitle = null;
    target.mIvLogo = null;
    target.mTvAuthor = null;
    target.mTvLike = null;
    target.mTvTime = null;
    target.mIvPic = null;
    target.mWvContent = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
  }
}
