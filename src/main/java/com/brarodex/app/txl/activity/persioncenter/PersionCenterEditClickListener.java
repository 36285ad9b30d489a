/*
 * Opens PersionCardEditActivity from the personal center home page, the screen whose rows, dialogs
 * and saves the other card listeners in this package serve.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

final class PersionCenterEditClickListener implements View.OnClickListener {
	final PersionCenterHomePageActivity activity;

	PersionCenterEditClickListener(final PersionCenterHomePageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity.context, PersionCardEditActivity.class);
		this.activity.startActivity(intent);
	}
}
