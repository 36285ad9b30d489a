/*
 * Progress dialog tied to a ChatRoomActivity. onKeyDown simply delegates to ProgressDialog, so key
 * handling stays standard, and the activity reference is kept.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class ChatRoomLoadingDialog extends ProgressDialog {
    
    ChatRoomLoadingDialog(ChatRoomActivity chatroomactivity, Context context) {
        super(context);
        owner = chatroomactivity;
    }
    
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        return super.onKeyDown(i, keyevent);
    }
    
    final ChatRoomActivity owner;
}
