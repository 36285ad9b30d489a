package com.brarodex.txl.activity.chatroom;

import android.os.Handler;
import android.view.View;

import com.brarodex.a.framework.util.KeyboardUtil;

final class ClipboardClickListener implements View.OnClickListener {
    
    ClipboardClickListener(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void onClick(View v) {
        // hide the soft keyboard first and give it time to close
        if (KeyboardUtil.isKeyboardShown(owner.context)) {
            KeyboardUtil.hideKeyboard(owner.context, owner.messageInput);
            // Both branches end in showFacePanel: here after 200 ms, and in the else branch at once.
            Handler handler = new Handler();
            Runnable runnable = new DelayedActionRunnable(this);
            handler.postDelayed(runnable, 200L);
        } else {
            ChatRoomActivity.showFacePanel(owner);
        }
    }
    
    final ChatRoomActivity owner;
}
