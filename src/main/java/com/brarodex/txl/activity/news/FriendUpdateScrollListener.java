package com.brarodex.txl.activity.news;

import android.widget.AbsListView;

final class FriendUpdateScrollListener implements android.widget.AbsListView.OnScrollListener
{

	final FriendUpdateDataActivity activity;

	FriendUpdateScrollListener(FriendUpdateDataActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
	{

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1)
	{
		// State 0 is SCROLL_STATE_IDLE. Redrawing then lets visible rows start the avatar loads
		// that were skipped while scrolling.
		if (arg1 == 0)
		{
			activity.endTag = "end";
			activity.adapter.notifyDataSetChanged();
		}
		else
		{
			activity.endTag = "scrolling";
		}
		
	}
}
