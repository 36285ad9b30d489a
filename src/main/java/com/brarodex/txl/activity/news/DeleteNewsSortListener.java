/*
 * Confirm button that deletes one chat by id: first its history, then its stored unread count, and
 * then it reloads the home page list from the updated data.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

/**
 * 删除一个点对点会话：聊天记录、未读数，然后重新加载
 */
final class DeleteNewsSortListener implements DialogInterface.OnClickListener
{
	final NewsHomePageActivity activity;
	private final String id;

	DeleteNewsSortListener(NewsHomePageActivity activity, String id)
	{
		this.activity = activity;
		this.id = id;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.chatRoomManager.deleteChatHistory(id);
		activity.pageLoader.removeChatCount(id);
		activity.loadData();
	}
}
