/*
 * Confirm button for deleting one friend-update entry. It deletes the log whose id was captured at
 * long-click time, reloads the list, then closes the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class FriendUpdateDeleteListener implements
		android.content.DialogInterface.OnClickListener
{

	final FriendUpdateDataActivity activity;
	private final String logId;

	FriendUpdateDeleteListener(FriendUpdateDataActivity activity,
			String logId)
	{
		super();
		this.activity = activity;
		this.logId = logId;
	}
	public void onClick(DialogInterface dialog, int which)
	{
		activity.dataManager.deleteLog(logId);
		activity.refreshData();
		dialog.dismiss();
	}
}
