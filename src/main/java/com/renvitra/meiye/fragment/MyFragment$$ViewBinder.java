/*
 * Connects MyFragment to the views of its inflated layout. bind looks up each view by its resource
 * id under the given source, casts it to the type of the matching field and stores it on the
 * target. For 21 of the 28 views it also installs a click listener that forwards to a no-argument
 * method of the fragment. unbind sets every one of those 28 fields back to null, so the fragment's
 * fields hold views only between a bind and the following unbind.
 */
package com.renvitra.meiye.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

/**
 * Typed on any MyFragment subclass so the same lookups serve a subclass instance; fields and
 * handler methods are reached directly, so they must stay non-private and in this package.
 */
public class MyFragment$$ViewBinder<T extends com.renvitra.meiye.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Here source is the inflated fragment root passed through ButterKnife.bind(this, view), and
	 * the Finder searches under it. A single local view is reused: each block reassigns it, so a
	 * listener must be set right after its own lookup, before the next findRequiredView overwrites
	 * the variable.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted description when the id is absent
        // from the layout, so renaming a field or removing a view from the layout needs a matching
        // edit here.
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        // castView takes its target type from the field, TextView here; a view of another type in
        // the layout makes it throw instead of storing a mismatched object.
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        // The description names both the field and the click method because this one lookup feeds
        // both the assignment and the listener below.
        view = finder.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'getSetting'");
        target.mIvSet = finder.castView(view, R.id.iv_set, "field 'mIvSet'");
        // DebouncingOnClickListener shares one enabled flag across every listener of its kind and
        // re-enables it by posting to the view, so two click events delivered before that post
        // runs trigger only one handler, even on different rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            // The clicked view p0 is ignored; every handler on the fragment takes no arguments.
            target.getSetting();
          }
        });
        // Display-only views such as this avatar, the name and the like count get a field but no
        // listener; initViews writes into them.
        view = finder.findRequiredView(source, R.id.iv_mine_logo, "field 'mLogo'");
        target.mLogo = finder.castView(view, R.id.iv_mine_logo, "field 'mLogo'");
        // The statistics container is bound only so onCreateView can show or hide it by role.
        view = finder.findRequiredView(source, R.id.ll_statistics, "field 'mLlStatistics'");
        target.mLlStatistics = finder.castView(view, R.id.ll_statistics, "field 'mLlStatistics'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
        target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'mTvAttention' and method 'getAttention'");
        target.mTvAttention = finder.castView(view, R.id.tv_attention, "field 'mTvAttention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getAttention();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_fan, "field 'mTvFan' and method 'getFan'");
        target.mTvFan = finder.castView(view, R.id.tv_fan, "field 'mTvFan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getFan();
          }
        });
        view = finder.findRequiredView(source, R.id.iv_add_friend, "field 'mIvAddFriend' and method 'getAddFriend'");
        target.mIvAddFriend = finder.castView(view, R.id.iv_add_friend, "field 'mIvAddFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getAddFriend();
          }
        });
        // This row's handler, getReally, asks the server first and only then may open a screen,
        // unlike most rows, which open their activity at once.
        view = finder.findRequiredView(source, R.id.rl_really, "field 'mRlReally' and method 'getReally'");
        target.mRlReally = finder.castView(view, R.id.rl_really, "field 'mRlReally'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getReally();
          }
        });
        // The person, company and manager containers take no clicks; they exist here so
        // onCreateView can switch whole groups of rows on or off by role.
        view = finder.findRequiredView(source, R.id.ll_person, "field 'mLlPerson'");
        target.mLlPerson = finder.castView(view, R.id.ll_person, "field 'mLlPerson'");
        view = finder.findRequiredView(source, R.id.rl_friend, "field 'mRlFriend' and method 'getFriendList'");
        target.mRlFriend = finder.castView(view, R.id.rl_friend, "field 'mRlFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getFriendList();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_publish, "field 'mRlPublish' and method 'getPublish'");
        target.mRlPublish = finder.castView(view, R.id.rl_publish, "field 'mRlPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getPublish();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_like, "field 'mRlLike' and method 'getLike'");
        target.mRlLike = finder.castView(view, R.id.rl_like, "field 'mRlLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getLike();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_buy, "field 'mRlBuy' and method 'getBuy'");
        target.mRlBuy = finder.castView(view, R.id.rl_buy, "field 'mRlBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getBuy();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_message, "field 'mRlMessage' and method 'getMessage'");
        target.mRlMessage = finder.castView(view, R.id.rl_message, "field 'mRlMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getMessage();
          }
        });
        // Rows inside the company container, such as certificate and shop just below, are still
        // looked up even when onCreateView hides the container; a view set to GONE stays in the
        // hierarchy, so the required lookup still succeeds.
        view = finder.findRequiredView(source, R.id.ll_company, "field 'mLlCompany'");
        target.mLlCompany = finder.castView(view, R.id.ll_company, "field 'mLlCompany'");
        view = finder.findRequiredView(source, R.id.rl_certificate, "field 'mRlCertificate' and method 'getCertificate'");
        target.mRlCertificate = finder.castView(view, R.id.rl_certificate, "field 'mRlCertificate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getCertificate();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_shop, "field 'mRlShop' and method 'getShop'");
        target.mRlShop = finder.castView(view, R.id.rl_shop, "field 'mRlShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getShop();
          }
        });
        // This row goes through getManagerShop, which calls initStatus and opens the shop
        // management screen only after a successful status reply.
        view = finder.findRequiredView(source, R.id.rl_manager_shop, "field 'mRlManagerShop' and method 'getManagerShop'");
        target.mRlManagerShop = finder.castView(view, R.id.rl_manager_shop, "field 'mRlManagerShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getManagerShop();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_order, "field 'mRlOrder' and method 'getOrder'");
        target.mRlOrder = finder.castView(view, R.id.rl_order, "field 'mRlOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getOrder();
          }
        });
        view = finder.findRequiredView(source, R.id.ll_manager, "field 'mLlManager'");
        target.mLlManager = finder.castView(view, R.id.ll_manager, "field 'mLlManager'");
        // The field is named mCheckTop, without the mRl prefix its neighbours use; the description
        // string repeats that exact name so failure messages match the field.
        view = finder.findRequiredView(source, R.id.rl_check_top, "field 'mCheckTop' and method 'getCheckTop'");
        target.mCheckTop = finder.castView(view, R.id.rl_check_top, "field 'mCheckTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getCheckTop();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_check_video, "field 'mRlCheckVideo' and method 'getCheckVideo'");
        target.mRlCheckVideo = finder.castView(view, R.id.rl_check_video, "field 'mRlCheckVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getCheckVideo();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_manager_certificate, "field 'mRlManagerCertificate' and method 'getManagerCertificate'");
        target.mRlManagerCertificate = finder.castView(view, R.id.rl_manager_certificate, "field 'mRlManagerCertificate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getManagerCertificate();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_check_shop, "field 'mRlCheckShop' and method 'getCheckShop'");
        target.mRlCheckShop = finder.castView(view, R.id.rl_check_shop, "field 'mRlCheckShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getCheckShop();
          }
        });
        // Bound for every user, although onCreateView hides this row for admins who are not top
        // admins; the hidden view still exists, so binding does not fail.
        view = finder.findRequiredView(source, R.id.rl_manager_user, "field 'mRlManagerUser' and method 'getManagerUser'");
        target.mRlManagerUser = finder.castView(view, R.id.rl_manager_user, "field 'mRlManagerUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getManagerUser();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_manager_pic, "field 'mRlManagerPic' and method 'getManagerPic'");
        target.mRlManagerPic = finder.castView(view, R.id.rl_manager_pic, "field 'mRlManagerPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getManagerPic();
          }
        });
        // Last binding of the list; a new @Bind or @OnClick in MyFragment needs a block like this
        // one here and a null assignment in unbind.
        view = finder.findRequiredView(source, R.id.rl_violation_goods, "field 'mRlViolationGoods' and method 'getViolationGoods'");
        target.mRlViolationGoods = finder.castView(view, R.id.rl_violation_goods, "field 'mRlViolationGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.getViolationGoods();
          }
        });
	}

	/**
	 * Clears all 28 view references the fragment holds, in the same order they were bound. Only
	 * the fields are reset; the views themselves and the click listeners attached in bind are left
	 * as they are.
	 */
	@Override
	public void unbind(T target) {
        target.mTvUserName = null;
        target.mIvSet = null;
        target.mLogo = null;
        target.mLlStatistics = null;
        target.mTvLike = null;
        target.mTvAttention = null;
        target.mTvFan = null;
        target.mIvAddFriend = null;
        target.mRlReally = null;
        target.mLlPerson = null;
        target.mRlFriend = null;
        target.mRlPublish = null;
        target.mRlLike = null;
        target.mRlBuy = null;
        target.mRlMessage = null;
        target.mLlCompany = null;
        target.mRlCertificate = null;
        target.mRlShop = null;
        target.mRlManagerShop = null;
        target.mRlOrder = null;
        target.mLlManager = null;
        target.mCheckTop = null;
        target.mRlCheckVideo = null;
        target.mRlManagerCertificate = null;
        target.mRlCheckShop = null;
        target.mRlManagerUser = null;
        target.mRlManagerPic = null;
        target.mRlViolationGoods = null;
	}
}
