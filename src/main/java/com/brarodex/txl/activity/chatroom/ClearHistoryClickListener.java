/*
 * Opens ChatRoomActivity's clear-history confirmation dialog when the view is clicked.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	ClearHistoryClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChatRoomActivity.showClearHistoryDialog(activity);
	}
}
