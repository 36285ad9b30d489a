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
	 * Any click calls access$800 on the activity; the clicked view is ignored.
	 */
	public void onClick(View arg0)
	{
		FriendUpdateDataActivity.access$800(activity);
	}
}
