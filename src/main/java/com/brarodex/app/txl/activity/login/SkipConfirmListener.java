/*
 * Handles the OK button on the seven-day notice. It dismisses the dialog and reaches the welcome
 * activity through the skip listener's handler to call notifyHandler, which resumes startup.
 */
package com.brarodex.app.txl.activity.login;

import android.content.DialogInterface;

final class SkipConfirmListener implements android.content.DialogInterface.OnClickListener {

	private final SkipNoticeListener listener;

	SkipConfirmListener(SkipNoticeListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.handler.activity.notifyHandler();
	}
}
