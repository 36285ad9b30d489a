package com.brarodex.txl.activity.chatroom;

import android.view.View;

/**
 * A click only toggles the activity's plus bar. The clicked view is not used.
 */
final class ChatRoomRetryClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomRetryClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatRoomForOneContactActivity.togglePlusBar(this.activity);
    }
}
