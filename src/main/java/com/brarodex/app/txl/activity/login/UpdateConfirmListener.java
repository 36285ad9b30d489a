/*
 * Handles the update-now button. It builds a fresh horizontal, non-cancelable progress dialog on
 * the welcome activity, then starts ApkDownloadTask, whose onPreExecute sets the dialog maximum
 * and shows it.
 */
package com.brarodex.app.txl.activity.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private final WelcomeHandler handler;

	UpdateConfirmListener(WelcomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// This must be assigned before execute, because AsyncTask runs onPreExecute on this thread
		// during execute, and that method reads progressDialog.
		handler.activity.progressDialog = new ProgressDialog(handler.activity.context);
		handler.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		handler.activity.progressDialog.setTitle("正在下载...");
		handler.activity.progressDialog.setCancelable(false);
		ApkDownloadTask t = new ApkDownloadTask(handler.activity);
		t.execute("");
		dialog.dismiss();
	}
}
