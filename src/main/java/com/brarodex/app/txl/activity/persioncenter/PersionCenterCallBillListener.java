/*
 * Opens CallBillActivity from the personal center home page when its view is clicked, building the
 * intent from the home page's stored context.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

final class PersionCenterCallBillListener implements View.OnClickListener {
	final PersionCenterHomePageActivity activity;

	PersionCenterCallBillListener(final PersionCenterHomePageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity.context, CallBillActivity.class);
		this.activity.startActivity(intent);
	}
}
