/*
 * Click handler for MoveContactActivity that puts checkMembersChosen in front of showZuPickDialog,
 * so a click that fails the check opens nothing.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MoveConfirmClickListener implements View.OnClickListener {
	final MoveContactActivity activity;

	MoveConfirmClickListener(MoveContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Opens the copy-to dialog only when checkMembersChosen passes.
		if (activity.checkMembersChosen()) {
			activity.showZuPickDialog();
		}
	}
}
