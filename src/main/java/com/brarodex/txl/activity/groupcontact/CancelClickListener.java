/*
 * Finishes the single-choice contact chooser when its view is tapped; it sets no result of its own
 * before finishing.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ChooseGroupContactJustOneActivity activity;

	CancelClickListener(ChooseGroupContactJustOneActivity choose_group_contact_activity) {
		this.activity = choose_group_contact_activity;
	}
	public final void onClick(View view) {
		this.activity.finish();
	}
}
