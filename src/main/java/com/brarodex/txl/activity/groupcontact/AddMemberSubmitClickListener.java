package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class AddMemberSubmitClickListener implements View.OnClickListener {
	final ManagerAddGroupMemberActivity activity;

	AddMemberSubmitClickListener(ManagerAddGroupMemberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The member count is refreshed after submitMembers returns, and only when checkCanSubmit
		// allows submission.
		if (ManagerAddGroupMemberActivity.checkCanSubmit(activity)) {
			ManagerAddGroupMemberActivity.submitMembers(activity);
			activity.refreshMemberCount();
		}
	}
}
