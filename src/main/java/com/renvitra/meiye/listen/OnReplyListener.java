package com.renvitra.meiye.listen;

/**
 * 类名：OnReplyListener
 * <li>描述：修改回复
 */
public interface OnReplyListener {
	/**
	 * Called with the rectification id and the new reply state.
	 */
	void onReply(String rectifyId, int state);
}
