package com.renvitra.meiye.listen;

/**
 * 类名：OnReplyListener
 * <li>描述：修改回复
 */
public interface OnReplyListener {
	/**
	 * Called with the comment id and the group position of the comment replied to.
	 */
	void onReply(String commentId, int groupPosition);
}
