/*
 * Wires a click on its view to the card edit activity's static entry point, passing the stored
 * activity; the listener keeps no other state.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

/**
 * Sends save button clicks to the activity's showAddFieldDialog.
 */
final class PersionCardSaveListener implements View.OnClickListener {
	final PersionCardEditActivity activity;

	PersionCardSaveListener(final PersionCardEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		PersionCardEditActivity.showAddFieldDialog(activity);
	}
}
