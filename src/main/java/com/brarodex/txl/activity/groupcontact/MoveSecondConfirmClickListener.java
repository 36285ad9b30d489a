package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MoveSecondConfirmClickListener implements View.OnClickListener {
	final MoveContactActivity activity;

	MoveSecondConfirmClickListener(MoveContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Runs the same check as the move button, but starts confirmCopy.
		if (activity.checkMembersChosen()) {
			MoveContactActivity.confirmCopy(activity);
		}
	}
}
