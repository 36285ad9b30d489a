package com.brarodex.txl.activity.chatroom;

import android.view.View;

/**
 * A click only toggles the activity's face panel. The clicked view is not used.
 */
final class ChatRoomRetryClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomRetryClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.toggleFacePanel();
    }
}
