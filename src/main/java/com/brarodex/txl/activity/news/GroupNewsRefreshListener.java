/*
 * Pull-to-refresh callback for group news that reloads group logs from the network with
 * isErrorShow false, so no progress dialog is created.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.widget.listview.ActionCallback;

final class GroupNewsRefreshListener implements ActionCallback
{
	final GroupNewsActivity activity;

	GroupNewsRefreshListener(GroupNewsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		activity.dataManager.loadGroupLogs(false);
	}
}
