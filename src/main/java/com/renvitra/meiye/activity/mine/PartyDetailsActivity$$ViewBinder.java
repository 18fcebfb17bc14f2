/*
 * Binds the party-details layout to PartyDetailsActivity's fields and wires its two click
 * handlers. bind looks up each view by id in source, casts it into the matching target field, and
 * attaches debounced listeners to the back and follow buttons that call getBack and getDone.
 * unbind nulls all ten fields so the activity stops holding its views. bind must run before the
 * activity touches any of these fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;
import com.renvitra.meiye.views.CustomViewPager;
import com.renvitra.meiye.views.RoundImageView;

/**
 * The type bound T lets one binder serve PartyDetailsActivity and any subclass, and it gives
 * access to the package-private fields and methods it sets and calls.
 */
public class PartyDetailsActivity$$ViewBinder<T extends PartyDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception naming the quoted field or method when an id is
     * missing from the layout, so a renamed id breaks screen creation instead of leaving a null
     * field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        // A DebouncingOnClickListener ignores taps that arrive in quick succession, so a double
        // tap on back calls getBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getBack();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_mine_logo, "field 'mLogo'");
        target.mLogo = finder.castView(view, R.id.iv_mine_logo, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
        target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'mTvAttention'");
        target.mTvAttention = finder.castView(view, R.id.tv_attention, "field 'mTvAttention'");
        view = finder.findRequiredView(source, R.id.tv_fan, "field 'mTvFan'");
        target.mTvFan = finder.castView(view, R.id.tv_fan, "field 'mTvFan'");
        view = finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'getDone'");
        target.mTvDone = finder.castView(view, R.id.tv_done, "field 'mTvDone'");
        // Debouncing matters most here, since each accepted tap on the follow button starts a
        // network request through getDone.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getDone();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'customViewPager'");
        target.customViewPager = finder.castView(view, R.id.viewPager, "field 'customViewPager'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    }

    /**
     * Clears the same ten fields that bind set, so the activity holds no views once unbound.
     */
    @Override public void unbind(T target) {
        target.mBack = null;
        target.mLogo = null;
        target.mTvLike = null;
        target.mTvAttention = null;
        target.mTvFan = null;
        target.mTvDone = null;
        target.mTvUserName = null;
        target.mTvDesc = null;
        target.customViewPager = null;
        target.tabLayout = null;
    }
}
