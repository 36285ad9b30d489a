/*
 * Confirm button for clearing group news: it wipes the logs through the activity's
 * GroupNewsManager, refreshes the screen, then closes the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class ClearGroupNewsListener implements DialogInterface.OnClickListener
{
	final GroupNewsActivity activity;

	ClearGroupNewsListener(GroupNewsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Clearing must come before refreshData so that the refresh reads the emptied tables.
		activity.dataManager.clearLogs();
		activity.refreshData();
		dialog.dismiss();
	}
}
