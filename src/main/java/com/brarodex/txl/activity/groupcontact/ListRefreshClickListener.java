/*
 * Click handler that tells the home page's list manager to load groups again, passing true and an
 * empty string.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ListRefreshClickListener implements View.OnClickListener {
	final GroupContactHomePageActivity activity;

	ListRefreshClickListener(GroupContactHomePageActivity groupcontacthomepageactivity) {
		super();
		activity = groupcontacthomepageactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.listManager.loadGroups(true, "");
	}
}
