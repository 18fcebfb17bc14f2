/*
 * Binds the detail screen's views into TopDetailsActivity's package-visible fields and hooks three
 * of them to click methods. bind must run after the layout is set, and unbind clears every field
 * that bind assigned.
 */
package com.renvitra.meiye.activity.top;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class TopDetailsActivity$$ViewBinder<T extends TopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a burst of taps does not queue several getBack calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_mine_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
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
    view = finder.findRequiredView(source, R.id.detail_page_lv_comment, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.detail_page_lv_comment, "field 'expandableListView'");
    // The comment-entry view is both stored and made clickable. Tapping it opens the comment sheet
    // through getCommentReply.
    view = finder.findRequiredView(source, R.id.detail_page_do_comment, "field 'replyComment' and method 'getCommentReply'");
    target.replyComment = finder.castView(view, R.id.detail_page_do_comment, "field 'replyComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCommentReply();
      }
    });
    // The like row triggers getLike. The count itself is shown in the separate mTvLike text view
    // bound above.
    view = finder.findRequiredView(source, R.id.ll_like, "field 'mLlLike' and method 'getLike'");
    target.mLlLike = finder.castView(view, R.id.ll_like, "field 'mLlLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLike();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mIvLogo = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvLike = null;
    target.mTvTime = null;
    target.mIvPic = null;
    target.mWvContent = null;
    target.expandableListView = null;
    target.replyComment = null;
    target.mLlLike = null;
  }
}
