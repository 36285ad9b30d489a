/*
 * Dialog button handler that closes the dialog, copies the text fixed at construction to the
 * system clipboard, and confirms with a toast.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

final class CopyTextClickListener implements DialogInterface.OnClickListener {
    final ChatRoomActivity activity;
    private final String text;

    CopyTextClickListener(ChatRoomActivity chatRoomActivity, String text) {
        this.activity = chatRoomActivity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first, so it is gone even if the clipboard step fails.
        dialogInterface.dismiss();
        ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(this.text);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "复制成功!", 0).show();
    }
}
