package com.brarodex.txl.activity.chatroom;

import android.view.View;

/**
 * A click only delegates to the activity's scrollToBottom. The view is ignored.
 */
final class ChatRoomBottomClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomBottomClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.scrollToBottom();
    }
}
