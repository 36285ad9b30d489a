/*
 * When the input dialog is confirmed, sets the current group's notice to the dialog's text through
 * the activity's groupContactManager, using the activity's groupId.
 */
package com.brarodex.txl.activity.chatroom;

import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

final class ChatRoomInputListener implements InputDialogCallback {
    final ChatRoomActivity activity;
    private final InputDialog dialog;

    ChatRoomInputListener(ChatRoomActivity chatRoomActivity, InputDialog inputDialog) {
        this.activity = chatRoomActivity;
        this.dialog = inputDialog;
    }

    @Override
    public final void onConfirm() {
        // The text is read only at confirm time and trimmed first, so "  hello  " is stored as
        // "hello".
        this.activity.groupContactManager.updateGroupNotice(this.activity.groupId, this.dialog.getInputText().trim());
    }
}
