/*
 * Starts TxlBackActivity from the personal center home page on click, creating a plain intent from
 * the home page's stored context with no extras.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

final class PersionCenterTxlBackListener implements View.OnClickListener {
	final PersionCenterHomePageActivity activity;

	PersionCenterTxlBackListener(final PersionCenterHomePageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity.context, TxlBackActivity.class);
		this.activity.startActivity(intent);
	}
}
