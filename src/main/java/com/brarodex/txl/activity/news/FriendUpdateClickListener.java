package com.brarodex.txl.activity.news;

import android.view.View;

final class FriendUpdateClickListener implements
		android.view.View.OnClickListener
{
	final FriendUpdateDataActivity activity;
	
	FriendUpdateClickListener(FriendUpdateDataActivity activity)
	{
		super();
		this.activity = activity;
	}
	/**
	 * Any click calls showClearDialog on the activity; the clicked view is ignored.
	 */
	public void onClick(View view)
	{
		FriendUpdateDataActivity.showClearDialog(activity);
	}
}
