/*
 * Dialog button listener that asks the activity's groupManager to exit the group at the list
 * position fixed at construction, then dismisses the dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;

final class GroupDetailDeleteListener implements DialogInterface.OnClickListener {

	final GroupDetailActivity activity;

	private final int position;

	GroupDetailDeleteListener(GroupDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.groupManager.exitGroup(position);
		dialog.dismiss();
	}

}
