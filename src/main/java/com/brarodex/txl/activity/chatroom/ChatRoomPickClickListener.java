/*
 * Camera button handler: it hides the plus bar, starts the camera through PhotoUtil, and keeps the
 * returned path in the activity's imagePath.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

import com.brarodex.txl.common.share.PhotoUtil;

final class ChatRoomPickClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomPickClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hidePlusBar();
        // ChatRoomInitTask later passes this stored path to the image task, reading it when the
        // task runs.
        this.activity.imagePath = PhotoUtil.startCamera(this.activity);
    }
}
