/*
 * Opens ChooseContactActivity in import_group_card mode and waits for its result under request
 * code 1000, kept apart from the 1001 that GroupIdResultListener uses.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.contacts.activity.persioncontact.ChooseContactActivity;

final class AddMemberPickContactClickListener implements View.OnClickListener {
	final ManagerAddGroupMemberActivity activity;

	AddMemberPickContactClickListener(ManagerAddGroupMemberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, ChooseContactActivity.class);
		intent.putExtra("op", "import_group_card");
		activity.startActivityForResult(intent, 1000);
	}
}
