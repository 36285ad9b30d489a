/*
 * When the new number is already registered, the OK button of SendCodeCallback's notice dismisses
 * the dialog and finishes the activity the callback holds.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

/**
 * 重复手机号提示框确定按钮的监听
 */
final class DuplicateNumberListener implements DialogInterface.OnClickListener {
	final SendCodeCallback callback;
	DuplicateNumberListener(SendCodeCallback callback){
		this.callback=callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.activity.finish();
	}
	
	
}
