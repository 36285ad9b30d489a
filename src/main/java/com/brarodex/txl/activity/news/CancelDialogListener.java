/*
 * Dialog button listener for the group news screen that dismisses the clicked dialog whatever
 * button was pressed, changing no data.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final GroupNewsActivity activity;

	CancelDialogListener(GroupNewsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
