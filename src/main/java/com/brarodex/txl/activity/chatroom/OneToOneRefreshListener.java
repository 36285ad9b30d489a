package com.brarodex.txl.activity.chatroom;

import android.util.Log;
import android.view.View;

import com.brarodex.a.framework.widget.listview.PullRefreshCallback;

/**
 * Pull-to-refresh callbacks for the message list footer. Footer text and spinner change only while
 * getPullSide() returns 1.
 */
final class OneToOneRefreshListener implements PullRefreshCallback {
    /**
     * Supplies the message list whose pull side is checked and the footer views that each callback
     * updates.
     */
    final ChatRoomForOneContactActivity activity;

    OneToOneRefreshListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onRefresh() {
        Log.v("ChatRoomForOneContactActivity", "onRefresh");
        // Every pull side except 2 triggers a sync with an empty argument, while the footer
        // updates in the other callbacks react only to side 1.
        if (this.activity.messageList.getPullSide() != 2) {
            activity.syncChat("");
        }
    }

    @Override
    public final void onReleased() {
        Log.v("ChatRoomForOneContactActivity", "onReleaseToRefresh");
        // Once the pull passes the release point, the spinner is hidden and the footer asks the
        // user to release.
        if (this.activity.messageList.getPullSide() != 0 && this.activity.messageList.getPullSide() == 1) {
            this.activity.footerProgressBar.setVisibility(View.GONE);
            this.activity.footerText.setText("松开刷新");
        }
    }

    @Override
    public final void onPulling() {
        Log.v("ChatRoomForOneContactActivity", "onPullToRefresh");
        // While the user is still pulling, only the text changes, to a keep-pulling prompt, and
        // the spinner is left as it was.
        if (this.activity.messageList.getPullSide() != 0 && this.activity.messageList.getPullSide() == 1) {
            this.activity.footerText.setText("继续上拉");
        }
    }

    @Override
    public final void onRefreshing() {
        Log.v("ChatRoomForOneContactActivity", "onRefreshing");
        // During the refresh the spinner is shown along with a refreshing message.
        if (this.activity.messageList.getPullSide() != 0 && this.activity.messageList.getPullSide() == 1) {
            this.activity.footerProgressBar.setVisibility(View.VISIBLE);
            this.activity.footerText.setText("正在刷新...");
        }
    }

    @Override
    public final void onDone() {
        Log.v("ChatRoomForOneContactActivity", "onDone");
        // When the refresh finishes, the footer goes back to its idle prompt and the spinner is
        // hidden.
        if (this.activity.messageList.getPullSide() == 1) {
            this.activity.footerProgressBar.setVisibility(View.GONE);
            this.activity.footerText.setText("上拉刷新");
        }
    }
}
