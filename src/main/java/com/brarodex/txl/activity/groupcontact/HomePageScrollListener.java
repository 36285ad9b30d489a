package com.brarodex.txl.activity.groupcontact;

import android.widget.AbsListView;

final class HomePageScrollListener implements android.widget.AbsListView.OnScrollListener {
	final GroupContactHomePageActivity activity;

	HomePageScrollListener(GroupContactHomePageActivity groupcontacthomepageactivity) {
		super();
		activity = groupcontacthomepageactivity;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		// State 0 is SCROLL_STATE_IDLE; only then does the adapter redraw, with loadState set to
		// "end" first so the redraw sees it.
		if (i == 0) {
			activity.loadState = "end";
			activity.listAdapter.notifyDataSetChanged();
		} else {
			activity.loadState = "scrolling";
		}
	}
}
