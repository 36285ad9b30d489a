package com.brarodex.txl.activity.news;

import android.view.View;

/**
 * 新动态的长按监听器类
 */
final class FriendUpdateLongClickListener implements
		View.OnLongClickListener {
	/** 长按时处理的文本 */
	private final String text;
	final FriendUpdateDataAdapter owner;

	/**
	 * 构造新动态的长按监听器类
	 * 
	 * @param adapter
	 *            所属适配器
	 * @param text
	 *            长按时处理的文本
	 */
	FriendUpdateLongClickListener(FriendUpdateDataAdapter adapter, String text) {
		owner = adapter;
		this.text = text;
	}

	/**
	 * 长按监听器
	 * 
	 * @param v
	 *            视图
	 */
	@Override
	public final boolean onLongClick(View v) {
		FriendUpdateDataActivity.showDeleteDialog(owner.activity, text.trim());
		return true;
	}
}
