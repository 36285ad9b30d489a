/*
 * Handles the button on the download-failure alert by calling notifyHandler on the task's welcome
 * activity, so startup goes on.
 */
package com.brarodex.app.txl.activity.login;

import android.content.DialogInterface;

final class ApkUpdateDialogListener implements DialogInterface.OnClickListener {

	private final ApkDownloadTask task;

	ApkUpdateDialogListener(ApkDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.activity.notifyHandler();
	}
}
