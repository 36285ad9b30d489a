/*
 * Records the list's scroll state in the activity's endTag and redraws the list once scrolling
 * stops.
 */
package com.brarodex.txl.activity.news;

import android.widget.AbsListView;

final class NewFriendScrollListener implements AbsListView.OnScrollListener
{
	final NewFriendNotificationActivity activity;

	NewFriendScrollListener(NewFriendNotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			// State 0 is AbsListView.SCROLL_STATE_IDLE. Only then is endTag set to "end" and the
			// adapter asked to redraw. Any other state sets "scrolling" and leaves the redraw for
			// later.
			case 0:
				activity.endTag = "end";
				activity.adapter.notifyDataSetChanged();
				break;
			default:
				activity.endTag = "scrolling";
				break;
		}
	}
}
