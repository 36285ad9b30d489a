/*
 * Closes the system update screen when its attached view is clicked.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class SysUpdateFinishListener implements View.OnClickListener {
	final SysUpdateActivity activity;

	SysUpdateFinishListener(final SysUpdateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
