package com.brarodex.txl.activity.chatroom;

import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

final class ChatRoomInputCallback implements InputDialogCallback {
    final ChatRoomForOneContactActivity activity;
    private final InputDialog source;

    ChatRoomInputCallback(ChatRoomForOneContactActivity chatRoomForOneContactActivity, InputDialog inputDialog) {
        this.activity = chatRoomForOneContactActivity;
        this.source = inputDialog;
    }

    @Override
    public final void onSubmit() {
        // Only surrounding whitespace is removed. An empty result is still saved as this friend's
        // remark.
        String trim = this.source.getText().trim();
        this.activity.userInfoManager.setRemark(this.activity.friendId, trim);
    }
}
