/*
 * Untitled dialog anchored to the bottom of the screen, offering take photo, pick from album and
 * cancel. The caller's layout must contain views with the ids tv_take, tv_album and tv_cancel.
 * Each click is passed to an optional OnSelectListener, and then the dialog closes.
 */
package com.renvitra.meiye.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitra.meiye.R;

public class PhotoSelDialog extends Dialog implements OnClickListener {

	LinearLayout ll_out;
	TextView tv_take, tv_album, tv_cancel;
	private OnSelectListener listener;

	public PhotoSelDialog(Context context, int layout) {
		super(context);
		// Window features must be requested before setContentView adds content, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// ARGB colour with alpha 0x20 (32 of 255), about 12.5% opaque black, as the window
		// background.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#20000000")));
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(layout);
		ll_out = findViewById(R.id.ll_out);
		tv_take = findViewById(R.id.tv_take);
		tv_album = findViewById(R.id.tv_album);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_take.setOnClickListener(this);
		tv_album.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_take:
				if (listener != null) {
					listener.takePhoto();
				}
				break;
			case R.id.tv_album:
				if (listener != null) {
					listener.selectPhoto();
				}
				break;
			case R.id.tv_cancel:
				break;
		}
		// Runs for every click, including cancel, so the dialog always closes.
		dismiss();
	}

	public void setClickListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSelectListener {
		void takePhoto();

		void selectPhoto();
	}
}
