/*
 * Forwards scroll positions to the chat list and records on ChatRoomActivity whether the list is
 * idle. The adapter is refreshed each time scrolling stops.
 */
package com.brarodex.txl.activity.chatroom;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatRoomActivity activity;

	ChatScrollListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list tracks its visible rows in its own onScroll, which this listener replaces.
		activity.messageListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Any non-idle state marks scrolling; the adapter is notified only on the return to
			// idle.
			activity.loadState = "end";
			activity.chatAdapter.notifyDataSetChanged();
			break;
		default:
			activity.loadState = "scrolling";
			break;
		}
	}
}
