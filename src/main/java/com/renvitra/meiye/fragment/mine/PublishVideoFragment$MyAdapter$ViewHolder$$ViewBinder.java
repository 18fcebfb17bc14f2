/*
 * Fills one grid row holder with its thumbnail, title, audit status, reason link and delete link,
 * found by id in the row view passed as source. The holder's constructor calls ButterKnife.bind,
 * so every created holder has all five fields set before onBindViewHolder uses them.
 */
package com.renvitra.meiye.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

public class PublishVideoFragment$MyAdapter$ViewHolder$$ViewBinder<T extends PublishVideoFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
		target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
		target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
		view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
		target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
		view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
		target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
	}

	/**
	 * Clears the same five fields bind set, so the holder no longer points at the row's views.
	 */
	@Override public void unbind(T target) {
		target.iv_thumb = null;
		target.tv_title = null;
		target.tv_status = null;
		target.tv_reason = null;
		target.tv_delete = null;
	}
}
