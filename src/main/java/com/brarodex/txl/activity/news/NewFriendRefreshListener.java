/*
 * Pull-to-refresh callback for the new friend screen; it calls the contact manager's loadData with
 * false.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.widget.listview.ActionCallback;

final class NewFriendRefreshListener implements ActionCallback
{
	final NewFriendNotificationActivity activity;

	NewFriendRefreshListener(NewFriendNotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		activity.contactManager.loadData(false);
	}
}
