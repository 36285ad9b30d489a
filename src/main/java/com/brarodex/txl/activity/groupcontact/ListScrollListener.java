/*
 * Tracks scrolling of the contact list. While the list moves, endMarker becomes "scrolling". When
 * it comes to rest, the adapter's selected position is cleared, endMarker becomes "end" and the
 * list is redrawn.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.AbsListView;

/**
 * 列表滚动事件
 *
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	ListScrollListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView absListView, int head, int offset, int rest) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// REST
			activity.contactAdapter.selectedPosition = AbsListView.INVALID_POSITION;
			activity.endMarker = "end";
			// Notifying the adapter rebinds the visible rows after their selection has been
			// cleared.
			activity.contactAdapter.notifyDataSetChanged();
		} else {
			// SWIPE
			activity.endMarker = "scrolling";
		}// end if else
	}
}
