package com.brarodex.txl.activity.chatroom;

import android.view.View;

/**
 * A click only opens the activity's clear-history dialog. The view is ignored.
 */
final class ChatRoomBottomClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomBottomClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatRoomForOneContactActivity.showClearHistoryDialog(this.activity);
    }
}
