package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Progress dialog for OneToOneSendImageTask; onKeyDown only delegates, so keys behave as in
 * ProgressDialog.
 */
final class ImageSendDialog extends ProgressDialog {
    
    ImageSendDialog(OneToOneSendImageTask sendImageTask, Context context) {
        super(context);
        owner = sendImageTask;
    }
    
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        return super.onKeyDown(i, keyevent);
    }
    
    final OneToOneSendImageTask owner;
}
