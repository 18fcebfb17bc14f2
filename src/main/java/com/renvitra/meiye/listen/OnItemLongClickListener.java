/*
 * Long-press callback that receives the pressed RecyclerView holder, its position and the view.
 */
package com.renvitra.meiye.listen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按监听器 内容
 * @ClassName: OnItemLongClickListener
 */
public interface OnItemLongClickListener {
	void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View view);
}
