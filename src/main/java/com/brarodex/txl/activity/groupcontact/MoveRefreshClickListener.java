package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MoveRefreshClickListener implements View.OnClickListener {
	final MoveContactActivity activity;

	MoveRefreshClickListener(MoveContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reloads the contact list shown by MoveContactActivity.
	 */
	public final void onClick(View v) {
		MoveContactActivity.reloadContacts(activity);
	}
}
