package com.brarodex.txl.activity.chatroom;

import android.widget.AbsListView;

final class ChatRoomScrollListener implements AbsListView.OnScrollListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomScrollListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // The list tracks its visible rows in its own onScroll, which this listener replaces.
        this.activity.messageList.onScroll(absListView, i, i2, i3);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // Avatar downloads in the adapter run only when scrollState is "end". Going idle sets it
        // and rebinds rows so those downloads start.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.scrollState = "end";
            this.activity.messageAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.scrollState = "scrolling";
    }
}
