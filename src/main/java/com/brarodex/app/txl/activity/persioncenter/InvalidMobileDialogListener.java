/*
 * Serves as the OK button of a notice dialog on ChangeMobile3Activity: it dismisses the dialog and
 * then finishes that activity.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

/**
 * 提示框确定按钮的监听：关闭提示框并结束页面
 */
final class InvalidMobileDialogListener implements DialogInterface.OnClickListener {
	final ChangeMobile3Activity activity;
	InvalidMobileDialogListener(ChangeMobile3Activity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
