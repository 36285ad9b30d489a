package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MoveSecondConfirmClickListener implements View.OnClickListener {
	final MoveContactActivity activity;

	MoveSecondConfirmClickListener(MoveContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Runs the same check as the copy button, but opens the move-to dialog.
		if (activity.checkMembersChosen()) {
			activity.showMoveToZuDialog();
		}
	}
}
