/*
 * Dialog button handler for the friend-update screen whose click only dismisses the dialog,
 * changing no data.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class FriendUpdateCancelListener implements
android.content.DialogInterface.OnClickListener
{

final FriendUpdateDataActivity activity;

FriendUpdateCancelListener(FriendUpdateDataActivity activity)
{
	super();
	this.activity = activity;
}
public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
}
}
