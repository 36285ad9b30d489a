/*
 * Keeps QueryGroupAndApplicateJoinActivity's pageStatus at "end" while its list rests and at
 * "scrolling" otherwise. Each time scrolling stops, it refreshes the activity's adapter so the
 * visible rows bind again.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.AbsListView;

final class GroupListScrollListener implements AbsListView.OnScrollListener {
		
		final QueryGroupAndApplicateJoinActivity activity;
		
		GroupListScrollListener(QueryGroupAndApplicateJoinActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any state other than idle, whether touch or fling, counts as scrolling.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				this.activity.pageStatus = "end";
				this.activity.adapter.notifyDataSetChanged();
			} else {
				this.activity.pageStatus = "scrolling";
			}
		}
	}
