/*
 * Confirm handler of the clear-history dialog: it dismisses the dialog, asks the chat event
 * handler to delete this friend's stored history, then empties the in-memory message list and
 * reloads it.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.DialogInterface;

final class ChatRoomClearHistoryListener implements DialogInterface.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomClearHistoryListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.chatEventHandler.deleteChatHistory("" + this.activity.friendId);
        this.activity.chatMessages.clear();
        this.activity.loadMessages();
    }
}
