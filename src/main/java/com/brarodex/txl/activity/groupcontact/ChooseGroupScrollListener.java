/*
 * Records on ChooseGroupContactActivity whether its list is scrolling or at rest, and refreshes
 * the activity's adapter when scrolling stops so that the visible rows bind again.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.AbsListView;

final class ChooseGroupScrollListener implements AbsListView.OnScrollListener {
		
		final ChooseGroupContactActivity activity;
		
		ChooseGroupScrollListener(ChooseGroupContactActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only the idle state sets "end"; touch scrolling and fling both fall to the else
			// branch and set "scrolling".
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				this.activity.endFlag = "end";
				this.activity.adapter.notifyDataSetChanged();
			} else {
				this.activity.endFlag = "scrolling";
			}
		}
	}
