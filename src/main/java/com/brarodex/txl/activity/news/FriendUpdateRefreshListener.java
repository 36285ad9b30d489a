/*
 * Action callback from the list widget that reloads friend-update data by calling loadData(false)
 * on the activity's data manager.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.widget.listview.ActionCallback;

final class FriendUpdateRefreshListener implements ActionCallback
{

	final FriendUpdateDataActivity activity;

	FriendUpdateRefreshListener(FriendUpdateDataActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onAction()
	{
		activity.dataManager.loadData(false);
	}
}
