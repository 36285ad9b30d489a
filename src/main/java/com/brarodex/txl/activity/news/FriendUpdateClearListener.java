/*
 * Confirm button for clearing friend updates. It clears the sync logs through the data manager,
 * reloads the list, then dismisses the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class FriendUpdateClearListener implements
		android.content.DialogInterface.OnClickListener
{

	final FriendUpdateDataActivity activity;

	FriendUpdateClearListener(FriendUpdateDataActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.dataManager.clearSyncLogs();
		activity.refreshData();
		dialog.dismiss();
	}
}
