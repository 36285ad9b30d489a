/*
 * Records the list's scroll state on the activity: loadState becomes "end" when the list comes to
 * rest and "scrolling" while it is dragged or flung; onScroll does nothing.
 */
package com.brarodex.txl.activity.news;

import android.widget.AbsListView;

/**
 * 滚动停止时标记 end，滚动中标记 scrolling
 */
final class ListScrollListener implements AbsListView.OnScrollListener
{
	final NewsHomePageActivity activity;

	ListScrollListener(NewsHomePageActivity activity)
	{
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.loadState = scrollState == SCROLL_STATE_IDLE ? "end" : "scrolling";
	}
}
