/*
 * Gallery button handler: it starts image picking through PhotoUtil, then hides the plus bar.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

import com.brarodex.txl.common.share.PhotoUtil;

final class ChatRoomSettingsClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomSettingsClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        // The picker starts before the bar is hidden, the reverse of the camera button's order.
        PhotoUtil.startPickImage(this.activity);
        this.activity.hidePlusBar();
    }
}
