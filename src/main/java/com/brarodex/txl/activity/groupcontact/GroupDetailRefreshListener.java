/*
 * On click, shows the activity's quit dialog for the groupId the activity holds at that moment,
 * not at construction.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class GroupDetailRefreshListener implements View.OnClickListener {

	final GroupDetailActivity activity;

	GroupDetailRefreshListener(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GroupDetailActivity.showQuitDialog(this.activity, this.activity.groupId);
	}

}
