/*
 * Click listener that opens ManagerAddGroupMemberActivity for the activity's current group.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class ManageGroupZuAddMemberListener implements View.OnClickListener {

	final ManageGroupZuActivity activity;

	ManageGroupZuAddMemberListener(ManageGroupZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent addMemberIntent = new Intent(this.activity.context,
				ManagerAddGroupMemberActivity.class);
		// The id is passed as trimmed text under ManagerAddGroupMemberExtra.groupId, not GroupInfoKey.
		addMemberIntent.putExtra(ManagerAddGroupMemberExtra.groupId.toString(), new StringBuilder().append(this.activity.groupId).toString().trim());
		// Started with startActivity rather than startActivityForResult, so this screen gets no
		// result back, unlike the delete-manager flow.
		this.activity.startActivity(addMemberIntent);
	}

}
