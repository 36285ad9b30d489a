/*
 * Text dialog listener that stores its ChatRoomActivity and overrides no methods of its own.
 */
package com.brarodex.txl.activity.chatroom;

import com.brarodex.a.txl.common.dialog.TextDialogListener;

final class ChatRoomNoopCallback implements TextDialogListener {
    final ChatRoomActivity activity;

    ChatRoomNoopCallback(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }
}
