/*
 * Progress dialog tied to the one-to-one chat activity; key presses go straight to ProgressDialog,
 * so key handling, including the back key, behaves as in the base class.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class OneToOneCameraProgressDialog extends ProgressDialog {
    final ChatRoomForOneContactActivity activity;

    OneToOneCameraProgressDialog(ChatRoomForOneContactActivity chatRoomForOneContactActivity, Context context) {
        super(context);
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }
}
