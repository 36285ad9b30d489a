/*
 * Records in the activity's endFlag whether the single-choice list is scrolling. When scrolling
 * stops it sets "end" and refreshes the adapter, so visible rows bound during the scroll are bound
 * again.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
	final ChooseGroupContactJustOneActivity activity;

	ScrollStateListener(ChooseGroupContactJustOneActivity choose_group_contact_just_one_activity) {
		activity = choose_group_contact_just_one_activity;
	}
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch(scrollState){
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			this.activity.endFlag = "end";
			this.activity.adapter.notifyDataSetChanged();
			break;
		default:
			this.activity.endFlag = "scrolling";
		}
	}
}
