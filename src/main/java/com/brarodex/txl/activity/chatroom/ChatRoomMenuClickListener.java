package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class ChatRoomMenuClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ChatRoomMenuClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any click on the attached view shows or hides the plus bar.
        ChatRoomActivity.togglePlusBar(this.activity);
    }
}
