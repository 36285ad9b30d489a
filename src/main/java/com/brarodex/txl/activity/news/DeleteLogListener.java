/*
 * Confirm button for deleting one group news entry: it removes the log with the captured id,
 * refreshes the list and closes the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class DeleteLogListener implements DialogInterface.OnClickListener
{
	private final String logId;
	private final String logType;
	final GroupNewsActivity activity;

	DeleteLogListener(GroupNewsActivity activity, String logId, String logType)
	{
		this.activity = activity;
		this.logId = logId;
		this.logType = logType;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// GroupNewsManager.deleteLog removes rows with this log_id from both tb_user_logs and
		// tb_group_logs.
		activity.dataManager.deleteLog(logId);
		activity.refreshData();
		dialog.dismiss();
	}
}
