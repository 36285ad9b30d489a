/*
 * Dialog button listener for the group news screen whose only action is to dismiss the dialog that
 * was clicked.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener
{
	final GroupNewsActivity activity;

	CloseDialogListener(GroupNewsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
