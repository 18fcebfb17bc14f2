package com.renvitra.meiye.listen;

/**
 * 类名：OnDeleterListener <br>
 * 类描述：删除接口
 */
public interface OnDeleterListener {
	/**
	 * Called with the id of the item to delete.
	 */
	void onDeleter(String id);
}
