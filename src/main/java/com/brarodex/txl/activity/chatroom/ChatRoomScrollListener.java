/*
 * Forwards scroll events to the activity's message list and records in scrollState whether the
 * list is idle.
 */
package com.brarodex.txl.activity.chatroom;

import android.widget.AbsListView;

final class ChatRoomScrollListener implements AbsListView.OnScrollListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomScrollListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list tracks its visible rows in its own onScroll, which this listener replaces.
        this.activity.messageList.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Going idle sets "end" and refreshes the adapter, so rows bound during the scroll are
        // bound again and start the avatar loads they skipped; any other state sets "scrolling".
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.scrollState = "end";
            this.activity.messageAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.scrollState = "scrolling";
    }
}
