package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class AddMemberConfirmClickListener implements View.OnClickListener {
	final ManagerAddGroupMemberActivity activity;

	AddMemberConfirmClickListener(ManagerAddGroupMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * Group admins add the selected members directly. Other users can only invite, passing the
	 * joined phones and then the joined names. Both paths require checkMembersSelected.
	 */
	public final void onClick(View v) {
		if (activity.groupManager.isGroupCardOfUser(
				"" + activity.groupId,
				"" + activity.contactHelper.getKind())) {
			if (activity.checkMembersSelected()) {
				activity.callback.addGroupMembers(activity.groupId,
						activity.selectedMembers);
			}
		} else if (activity.checkMembersSelected()) {
			String[] infos = GroupMemberHelper.extractNamesAndPhones(activity.selectedMembers);
			activity.callback.inviteGroupMember(activity.groupId, infos[1],
					infos[0]);
		}
	}
}
