/*
 * Sends a join request for the ticked groups through the activity's applyHelper, but only when
 * checkGroupsChosen returns true; otherwise the click does nothing.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class GroupAddClickListener implements View.OnClickListener {
				
		final QueryGroupAndApplicateJoinActivity activity;
				
		GroupAddClickListener(QueryGroupAndApplicateJoinActivity activity) {
			this.activity = activity;
		}
				
		@Override
		public final void onClick(View v) {
			if (this.activity.checkGroupsChosen()) {
				this.activity.applyHelper.applyGroups(this.activity.getCheckedGroups());
			}
		}
	}
