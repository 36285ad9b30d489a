package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class AddMemberSubmitClickListener implements View.OnClickListener {
	final ManagerAddGroupMemberActivity activity;

	AddMemberSubmitClickListener(ManagerAddGroupMemberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The member count is refreshed after addInputMember returns, and only when checkInput
		// allows submission.
		if (activity.checkInput()) {
			activity.addInputMember();
			activity.refreshMemberCount();
		}
	}
}
