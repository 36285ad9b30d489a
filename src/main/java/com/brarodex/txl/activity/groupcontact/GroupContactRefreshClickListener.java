/*
 * Click handler for the detail screen; it ignores the clicked view, so every view it is attached
 * to opens the same popup.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class GroupContactRefreshClickListener implements View.OnClickListener {
	final GroupContactDetailActivity activity;

	GroupContactRefreshClickListener(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// Delegates every click to showMenuPopup on the detail activity.
		GroupContactDetailActivity.showMenuPopup(activity);
	}
}
