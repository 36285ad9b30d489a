/*
 * Closes the dialog whose button was pressed; LoginHandler attaches it to the neutral button of
 * its login error dialog.
 */
package com.brarodex.app.txl.activity.login;

import android.content.DialogInterface;

/**
 * 错误内容对话框点击事件监听器.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	final LoginHandler handler;
	
	DialogDismissListener(final LoginHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
