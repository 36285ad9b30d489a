/*
 * Button listener for dialogs on the new friend notification screen; pressing it only dismisses
 * the dialog and leaves stored notifications untouched.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class CancelNewFriendDialogListener implements DialogInterface.OnClickListener
{
	final NewFriendNotificationActivity activity;

	CancelNewFriendDialogListener(NewFriendNotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
