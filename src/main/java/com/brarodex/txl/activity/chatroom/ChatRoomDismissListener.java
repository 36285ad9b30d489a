/*
 * Dialog button handler that only dismisses the dialog it belongs to; neither the activity nor the
 * button index affects what happens.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.DialogInterface;

final class ChatRoomDismissListener implements DialogInterface.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomDismissListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
