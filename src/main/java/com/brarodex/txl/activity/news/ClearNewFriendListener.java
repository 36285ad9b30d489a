/*
 * Confirm button for clearing new friend notifications: it clears the sync logs through the
 * activity's data manager, refreshes the screen, then dismisses the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class ClearNewFriendListener implements DialogInterface.OnClickListener
{
	final NewFriendNotificationActivity activity;

	ClearNewFriendListener(NewFriendNotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Clearing runs before refreshData so the refresh reads the emptied store.
		activity.dataManager.clearSyncLogs();
		activity.refreshData();
		dialog.dismiss();
	}
}
