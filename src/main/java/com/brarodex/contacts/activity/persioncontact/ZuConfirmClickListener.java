package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class ZuConfirmClickListener implements android.view.View.OnClickListener {
	final ChooseContactZuActivity activity;

	ZuConfirmClickListener(ChooseContactZuActivity paramChooseContactZuActivity) {
		this.activity = paramChooseContactZuActivity;
	}

	/**
	 * Passes the owning activity to ChooseContactZuActivity.toggleSelectAll.
	 */
	public final void onClick(View paramView) {
		ChooseContactZuActivity.toggleSelectAll(activity);
	}
}
