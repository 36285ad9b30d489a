package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class EditGroupMemberClickListener implements View.OnClickListener {
	final EditGroupMemberDetailActivity activity;

	EditGroupMemberClickListener(EditGroupMemberDetailActivity editgroupmemberdetailactivity) {
		super();
		activity = editgroupmemberdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// Acts only when checkInput is true; group_id must parse as a decimal int or
		// Integer.valueOf throws NumberFormatException.
		if (EditGroupMemberDetailActivity.checkInput(activity))
			activity.groupContactManager.startZuOperations(Integer.valueOf(
					("" + (String) activity.cardInfo.get("group_id")).trim()).intValue(), null,
					EditGroupMemberDetailActivity.buildEditParams(activity), null);
	}
}
