/*
 * Drives pull-to-refresh on ChatRoomActivity's message list. Pull side 1 is the footer, whose text
 * and spinner follow the pulling, released, refreshing and done states. Side 0 changes nothing.
 * onRefresh loads messages for any side other than 2.
 */
package com.brarodex.txl.activity.chatroom;

import android.util.Log;
import android.view.View;

import com.brarodex.a.framework.widget.listview.PullRefreshCallback;

final class ChatRoomRefreshListener implements PullRefreshCallback {
	final ChatRoomActivity activity;

	ChatRoomRefreshListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		Log.v("ChatRoomActivity", "onRefresh");
		if (activity.messageListView.getPullSide() != 2) {
			// Passes an empty string to loadMessages.
			activity.loadMessages(""); //加载更多
		}
	}

	@Override
	public final void onReleased() {
		Log.v("ChatRoomActivity", "onReleaseToRefresh");
		if (activity.messageListView.getPullSide() == 0) {
			// header: nothing to show
		} else if (activity.messageListView.getPullSide() == 1) {
			// show footer view
			activity.loadMoreProgressBar.setVisibility(View.GONE);
			activity.loadMoreText.setText("松开刷新");
		}
	}

	@Override
	public final void onPulling() {
		Log.v("ChatRoomActivity", "onPullToRefresh");
		if (activity.messageListView.getPullSide() == 0) {
			// header: nothing to show
		} else if (activity.messageListView.getPullSide() == 1) {
			activity.loadMoreText.setText("继续上拉");
		}
	}

	@Override
	public final void onRefreshing() {
		Log.v("ChatRoomActivity", "onRefreshing");

		if (activity.messageListView.getPullSide() == 0) {
			// header: nothing to show
		} else if (activity.messageListView.getPullSide() == 1) {
			activity.loadMoreProgressBar.setVisibility(View.VISIBLE);
			activity.loadMoreText.setText("正在刷新...");
		}
	}

	@Override
	public final void onDone() {
		Log.v("ChatRoomActivity", "onDone");
		if (activity.messageListView.getPullSide() == 1) {
			activity.loadMoreProgressBar.setVisibility(View.GONE);
			activity.loadMoreText.setText("上拉刷新");
		}
	}
}
