/*
 * Dialog item handler that dismisses the dialog, puts the text given at construction on the system
 * clipboard and confirms with a toast.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

final class ChatRoomCopyTextListener implements DialogInterface.OnClickListener {
    final ChatRoomForOneContactActivity activity;
    /**
     * Text captured when the dialog was built; it is copied exactly as given, without trimming.
     */
    private final String text;

    ChatRoomCopyTextListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity, String text) {
        this.activity = chatRoomForOneContactActivity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(this.text);
        Toast.makeText(this.activity, "复制成功!", Toast.LENGTH_SHORT).show();
    }
}
