/*
 * Button listener for dialogs on the new friend notification screen; it ignores which button was
 * pressed and simply dismisses the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class DismissNewFriendDialogListener implements DialogInterface.OnClickListener
{
	final NewFriendNotificationActivity activity;

	DismissNewFriendDialogListener(NewFriendNotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
