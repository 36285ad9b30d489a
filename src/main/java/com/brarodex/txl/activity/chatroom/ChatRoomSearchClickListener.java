/*
 * Click handler that starts image picking through PhotoUtil for the chat room, then hides the
 * activity's controller bar.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

import com.brarodex.txl.common.share.PhotoUtil;

final class ChatRoomSearchClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ChatRoomSearchClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        PhotoUtil.startPickImage(this.activity);
        // Hiding happens after the picker is launched, so both steps run on every click.
        this.activity.hideControllerBar();
    }
}
