/*
 * Closes MoveContactActivity when its view is clicked, by calling finish on that activity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MoveCloseClickListener implements View.OnClickListener {
	final MoveContactActivity activity;

	MoveCloseClickListener(MoveContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
