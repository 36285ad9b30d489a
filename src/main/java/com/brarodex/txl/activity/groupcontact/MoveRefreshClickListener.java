package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MoveRefreshClickListener implements View.OnClickListener {
	final MoveContactActivity activity;

	MoveRefreshClickListener(MoveContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * Selects or clears every contact shown by MoveContactActivity.
	 */
	public final void onClick(View v) {
		activity.toggleSelectAll();
	}
}
