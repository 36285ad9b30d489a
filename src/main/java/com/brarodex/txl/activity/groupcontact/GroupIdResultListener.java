/*
 * When a group is picked, opens ChooseGroupContactActivity for that group id under request code
 * 1001 and plays the right-in, left-out slide; overridePendingTransition has to follow the start
 * call directly to apply to it.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;

import com.brarodex.a.txl.common.dialog.GroupSelectListener;
import com.brarodex.quanquan.R;

final class GroupIdResultListener implements GroupSelectListener {
	final ManagerAddGroupMemberActivity activity;

	GroupIdResultListener(ManagerAddGroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(String groupId) {
		Intent intent = new Intent(activity, ChooseGroupContactActivity.class);
		intent.putExtra("group_id", groupId);
		activity.startActivityForResult(intent, 1001);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
