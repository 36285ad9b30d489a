/*
 * Progress dialog shown while a ChatGroupHelper send runs. onKeyDown only forwards to
 * ProgressDialog, so keys act as usual, and the dialog keeps a reference to its helper.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class GroupImageProgressDialog extends ProgressDialog {
    
    GroupImageProgressDialog(ChatGroupHelper chatgroupimagehelper, Context context) {
        super(context);
        owner = chatgroupimagehelper;
    }
    
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        return super.onKeyDown(i, keyevent);
    }
    
    final ChatGroupHelper owner;
}
