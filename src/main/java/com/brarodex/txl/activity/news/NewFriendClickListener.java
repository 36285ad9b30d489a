/*
 * View click listener that ignores the clicked view and passes its activity to
 * NewFriendNotificationActivity.showClearDialog.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class NewFriendClickListener implements View.OnClickListener
{
	final NewFriendNotificationActivity activity;

	NewFriendClickListener(NewFriendNotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		NewFriendNotificationActivity.showClearDialog(activity);
	}
}
