/*
 * Dialog button handler whose click only dismisses the dialog; no log is deleted or cleared.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class FriendUpdateDismissListener implements
android.content.DialogInterface.OnClickListener
{

final FriendUpdateDataActivity activity;

FriendUpdateDismissListener(FriendUpdateDataActivity activity)
{
	super();
	this.activity = activity;
}
public void onClick(DialogInterface dialog, int which)
{
	dialog.dismiss();
}
}
