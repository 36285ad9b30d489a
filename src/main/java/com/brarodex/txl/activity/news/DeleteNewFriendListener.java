/*
 * Confirm button for deleting one new friend notification: it passes the captured id to the
 * contact manager's deleteLog, refreshes the activity's data, then dismisses the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class DeleteNewFriendListener implements DialogInterface.OnClickListener
{
	private final String friendId;
	final NewFriendNotificationActivity activity;

	DeleteNewFriendListener(NewFriendNotificationActivity activity, String friendId)
	{
		this.activity = activity;
		this.friendId = friendId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.contactManager.deleteLog(friendId);
		activity.refreshData();
		dialog.dismiss();
	}
}
