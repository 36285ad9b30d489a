/*
 * Progress dialog shown while a ChatImageHelper send runs. onKeyDown only forwards to
 * ProgressDialog, so keys act as usual, and the dialog keeps a reference to its helper.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class ChatImageProgressDialog extends ProgressDialog {
    
    ChatImageProgressDialog(ChatImageHelper chatimagehelper, Context context) {
        super(context);
        owner = chatimagehelper;
    }
    
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        return super.onKeyDown(i, keyevent);
    }
    
    final ChatImageHelper owner;
}
