/*
 * Binds the real-name form to ReallyActivity: it looks up the back button, the name and ID-card
 * inputs and the submit button by id and casts each into its field. The back and submit buttons
 * get debounced listeners that call getBack and getSubmit, and unbind nulls all four fields.
 */
package com.renvitra.meiye.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvitra.meiye.R;

public class ReallyActivity$$ViewBinder<T extends ReallyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'getBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getBack();
            }
        });
        // Both inputs are required views, so a layout missing either id fails at bind time with an
        // exception naming the field.
        view = finder.findRequiredView(source, R.id.et_really_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_really_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.et_card, "field 'mEtCard'");
        target.mEtCard = finder.castView(view, R.id.et_card, "field 'mEtCard'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'getSubmit'");
        target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
        // Debouncing stops a rapid double tap on submit from sending two verification requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getSubmit();
            }
        });
    }

    /**
     * Clears the same four fields bind set.
     */
    @Override public void unbind(T target) {
        target.mBack = null;
        target.mEtName = null;
        target.mEtCard = null;
        target.mTvSubmit = null;
    }
}
