/*
 * Send button handler: it sends the input text to friendId with "1" as the type argument, but only
 * when decoding the text leaves at least one character.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

import com.brarodex.a.framework.util.StringUtil;

final class ChatRoomSendClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomSendClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        if (StringUtil.decodeText(this.activity.messageInput.getText().toString()).length() > 0) {
            // The raw input text is sent, not the decoded text that was measured, and the last two
            // arguments are empty strings.
            this.activity.chatEventHandler.sendChatMessage(true, this.activity.friendId, "1", "" + this.activity.messageInput.getText(), "", "");
        }
    }
}
