/*
 * Starts MoreActivity from the personal center home page on click; the intent uses the home page's
 * stored context and carries no extras.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

final class PersionCenterMoreClickListener implements View.OnClickListener {
	final PersionCenterHomePageActivity activity;

	PersionCenterMoreClickListener(final PersionCenterHomePageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity.context, MoreActivity.class);
		this.activity.startActivity(intent);
	}
}
