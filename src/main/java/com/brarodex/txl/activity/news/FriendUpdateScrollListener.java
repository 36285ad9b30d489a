/*
 * Gates avatar downloads on scroll state. While the list moves, endTag is "scrolling". When it
 * stops (state 0, idle), endTag becomes "end" and the adapter rebinds its rows so pending avatars
 * start loading.
 */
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
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == 0)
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
