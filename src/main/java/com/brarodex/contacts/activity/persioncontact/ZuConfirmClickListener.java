/*
 * Click listener that holds the group chooser activity and calls its static toggleSelectAll on
 * each click.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class ZuConfirmClickListener implements android.view.View.OnClickListener {
	final ChooseContactZuActivity activity;

	ZuConfirmClickListener(ChooseContactZuActivity activity) {
		this.activity = activity;
	}

	/**
	 * Passes the owning activity to ChooseContactZuActivity.toggleSelectAll.
	 */
	public final void onClick(View view) {
		ChooseContactZuActivity.toggleSelectAll(activity);
	}
}
