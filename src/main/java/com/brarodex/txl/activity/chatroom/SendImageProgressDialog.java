/*
 * Progress dialog shown by SendImageTask. Its onKeyDown only defers to ProgressDialog, and the
 * stored task is not read here.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class SendImageProgressDialog extends ProgressDialog{
	final SendImageTask task;
	SendImageProgressDialog(SendImageTask task,Context context){
		super(context);
		this.task = task;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
