package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

final class ZuResultClickListener implements android.view.View.OnClickListener {
	final ChooseContactZuActivity activity;

	ZuResultClickListener(ChooseContactZuActivity paramChooseContactZuActivity) {
		this.activity = paramChooseContactZuActivity;
	}

	/**
	 * Returns op and the selected groups to the caller with result code 1, then closes the screen.
	 */
	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.putExtra("op", activity.operation);
		localIntent.putExtra("selected", ChooseContactZuActivity.getSelectedZus(activity));
		activity.setResult(1, localIntent);
		activity.finish();
	}
}
