/*
 * Calls the single-choice chooser's toggleSelectAll whenever its view is tapped; it keeps no state
 * beyond the activity reference.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final ChooseGroupContactJustOneActivity activity;

	ConfirmClickListener(ChooseGroupContactJustOneActivity choose_group_contact_activity) {
		this.activity = choose_group_contact_activity;
	}
	public final void onClick(View view) {
		this.activity.toggleSelectAll();
	}
}
