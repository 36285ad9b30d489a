/*
 * Closes the card edit screen when its attached view is clicked.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class PersionCardFinishListener implements View.OnClickListener {
	final PersionCardEditActivity activity;

	PersionCardFinishListener(final PersionCardEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
