/*
 * Confirm button for deleting one system notice. It removes the row by notice id through the
 * activity's data manager, then reloads the list before dismissing the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class CardBookTeamNewsDeleteListener implements
		android.content.DialogInterface.OnClickListener
{

	final CardBookTeamNewsActivity activity;
	private final String noticeId;

	CardBookTeamNewsDeleteListener(CardBookTeamNewsActivity activity, String noticeId)
	{
		super();
		this.activity = activity;
		this.noticeId = noticeId;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.dataManager.deleteSysNotice(noticeId);
		activity.refreshData();
		dialog.dismiss();
	}
}
