/*
 * Confirm callback of an input dialog: it reads the dialog's text, trims it, and stores it through
 * the user info manager as the group notice for the activity's friendId.
 */
package com.brarodex.txl.activity.chatroom;

import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

final class ChatRoomInputCallback implements InputDialogCallback {
    final ChatRoomForOneContactActivity activity;
    /**
     * The dialog whose text is read, so it must still hold the entered text when onConfirm runs.
     */
    private final InputDialog source;

    ChatRoomInputCallback(ChatRoomForOneContactActivity chatRoomForOneContactActivity, InputDialog inputDialog) {
        this.activity = chatRoomForOneContactActivity;
        this.source = inputDialog;
    }

    @Override
    public final void onConfirm() {
        // Only surrounding whitespace is removed. An empty result is still saved as the notice.
        String trim = this.source.getInputText().trim();
        this.activity.userInfoManager.updateGroupNotice(this.activity.friendId, trim);
    }
}
