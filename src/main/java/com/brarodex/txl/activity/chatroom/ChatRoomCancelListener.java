/*
 * Dialog button handler that only dismisses its dialog; neither the held activity nor the button
 * index is used.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.DialogInterface;

final class ChatRoomCancelListener implements DialogInterface.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomCancelListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
