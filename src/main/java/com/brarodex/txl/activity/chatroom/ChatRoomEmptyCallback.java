/*
 * Text dialog listener that only keeps a reference to the activity and declares no methods of its
 * own.
 */
package com.brarodex.txl.activity.chatroom;

import com.brarodex.a.txl.common.dialog.TextDialogListener;

final class ChatRoomEmptyCallback implements TextDialogListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomEmptyCallback(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }
}
