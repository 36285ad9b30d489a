/*
 * Closes the group chooser by finishing its activity, without setting a result here.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class ZuCloseClickListener implements android.view.View.OnClickListener {
	final ChooseContactZuActivity activity;

	ZuCloseClickListener(ChooseContactZuActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
