/*
 * Closes the parameter settings screen when its attached view is clicked.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class ParamSetFinishListener implements View.OnClickListener {
	final ParamSetActivity activity;

	ParamSetFinishListener(final ParamSetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
