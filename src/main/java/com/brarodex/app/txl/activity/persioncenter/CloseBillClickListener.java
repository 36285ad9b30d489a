/*
 * Each click finishes CallBillActivity, closing the call bill screen.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class CloseBillClickListener implements View.OnClickListener {

	final CallBillActivity activity;

	CloseBillClickListener(CallBillActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
