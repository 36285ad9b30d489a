/*
 * Confirms clearing a group chat: closes the dialog, deletes the stored chat for the activity's
 * groupId, empties the in-memory chatList, then reloads the history.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.DialogInterface;

final class GroupChatClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final ChatRoomActivity activity;

    GroupChatClearHistoryConfirmListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // groupId is turned into a string by concatenation, e.g. 42 becomes "42".
        this.activity.chatManager.deleteGroupChat("" + this.activity.groupId);
        this.activity.chatList.clear();
        this.activity.loadChatHistory();
    }
}
