/*
 * Dialog button handler that closes its dialog whichever button index it receives, holding a
 * reference to the ChatRoomActivity that created it.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ChatRoomActivity activity;

    CancelClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
