/*
 * Keeps MoveContactActivity's scroll state as a string and redraws its contact list only once
 * scrolling stops.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.AbsListView;

final class MoveScrollListener implements AbsListView.OnScrollListener {
	final MoveContactActivity activity;

	MoveScrollListener(MoveContactActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is SCROLL_STATE_IDLE; touch scrolling and flinging both count as scrolling and cause
		// no redraw.
		if (scrollState == 0) {
			activity.scrollState = "end";
			activity.contactAdapter.notifyDataSetChanged();
		} else {
			activity.scrollState = "scrolling";
		}
	}
}
