/*
 * Records list scrolling in the home page's loadState, "scrolling" while the list moves and "end"
 * when it stops, and asks the adapter to redraw at that stop.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.AbsListView;

final class HomePageScrollListener implements android.widget.AbsListView.OnScrollListener {
	final GroupContactHomePageActivity activity;

	HomePageScrollListener(GroupContactHomePageActivity groupcontacthomepageactivity) {
		super();
		activity = groupcontacthomepageactivity;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int scrollState) {
		// 0 is SCROLL_STATE_IDLE; touch scrolling (1) and flinging (2) both count as scrolling and
		// trigger no redraw.
		if (scrollState == 0) {
			activity.loadState = "end";
			activity.listAdapter.notifyDataSetChanged();
		} else {
			activity.loadState = "scrolling";
		}
	}
}
