/*
 * Closes ChooseGroupContactActivity when its view is clicked, by calling finish on that activity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ChooseGroupContactActivity activity;

	CloseClickListener(ChooseGroupContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
