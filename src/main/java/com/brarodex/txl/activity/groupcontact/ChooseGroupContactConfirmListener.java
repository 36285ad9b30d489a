/*
 * Holds the ChooseGroupContactActivity passed at construction and keeps no other state, so every
 * click acts on that same activity instance.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * Hands the confirm click to the activity's toggleSelectAll.
 */
final class ChooseGroupContactConfirmListener implements View.OnClickListener {

	final ChooseGroupContactActivity activity;

	ChooseGroupContactConfirmListener(ChooseGroupContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleSelectAll();
	}

}
