package com.brarodex.txl.activity.chatroom;

import android.os.Handler;
import android.view.View;

import com.brarodex.a.framework.util.KeyboardUtil;

final class ChatRoomReloadClickListener implements View.OnClickListener {
    final ChatRoomForOneContactActivity activity;

    ChatRoomReloadClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void onClick(View view) {
        // With the keyboard up, hide it first and show the face panel 200 ms later. Otherwise
        // show it at once.
        if (KeyboardUtil.isKeyboardShown(this.activity.context)) {
            KeyboardUtil.hideKeyboard(this.activity.context, this.activity.messageInput);
            // new Handler() binds to this thread's looper, so the delayed panel runs back on the
            // UI thread.
            new Handler().postDelayed(new ChatRoomDelayedReloadTask(this), 200);
            return;
        }
        ChatRoomForOneContactActivity.showFacePanel(this.activity);
    }
}
