/*
 * Connects the four views of ChangePicActivity's inflated layout to its fields and sends each
 * view's click to the matching activity method. bind must run before the activity reads the fields
 * or expects clicks, and unbind clears the fields again. Each lookup uses findRequiredView, so a
 * layout lacking one of these ids fails at bind time. The string passed along names the field and
 * method for that error message.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class ChangePicActivity$$ViewBinder<T extends ChangePicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        // A DebouncingOnClickListener, so a rapid second tap on back is ignored instead of calling
        // getBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getBack();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_mine_logo, "field 'mLogo' and method 'getPhoto'");
        target.mLogo = finder.castView(view, R.id.iv_mine_logo, "field 'mLogo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getPhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pic, "field 'mTvPic' and method 'getPic'");
        target.mTvPic = finder.castView(view, R.id.tv_pic, "field 'mTvPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getPic();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
        target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getSubmit();
            }
        });
    }

    /**
     * Only nulls the fields; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mLogo = null;
        target.mTvPic = null;
        target.mTvSubmit = null;
    }
}
