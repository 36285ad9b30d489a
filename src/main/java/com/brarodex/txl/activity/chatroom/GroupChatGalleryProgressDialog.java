/*
 * A ProgressDialog kept together with the chat room that created it. Every key, Back included,
 * gets ProgressDialog's own handling unchanged, so cancelling with Back follows the dialog's
 * cancelable setting.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Progress dialog for ChatRoomActivity; onKeyDown only delegates to ProgressDialog.
 */
final class GroupChatGalleryProgressDialog extends ProgressDialog {
    
    GroupChatGalleryProgressDialog(ChatRoomActivity chatroomactivity, Context context) {
        super(context);
        owner = chatroomactivity;
    }
    
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        return super.onKeyDown(i, keyevent);
    }
    
    final ChatRoomActivity owner;
}
