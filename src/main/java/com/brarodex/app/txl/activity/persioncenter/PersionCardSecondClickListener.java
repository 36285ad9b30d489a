/*
 * A thin click adapter: the activity's static saveCard receives the activity stored at
 * construction and does all the work.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

/**
 * Saves the card through the activity.
 */
final class PersionCardSecondClickListener implements View.OnClickListener {
	final PersionCardEditActivity activity;

	PersionCardSecondClickListener(final PersionCardEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		PersionCardEditActivity.saveCard(activity);
	}
}
