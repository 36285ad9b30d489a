/*
 * Progress dialog holding a reference to the one-to-one chat activity. Its onKeyDown only defers
 * to ProgressDialog, and the stored activity is not read in this class.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class ChatRoomProgressDialog extends ProgressDialog {
	final ChatRoomForOneContactActivity activity;

	ChatRoomProgressDialog(ChatRoomForOneContactActivity chatRoomForOneContactActivity,Context context) {
		super(context);
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
