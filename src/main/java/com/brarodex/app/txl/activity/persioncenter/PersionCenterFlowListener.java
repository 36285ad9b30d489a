/*
 * Launches FlowCountActivity when its view on the personal center home page is clicked, building
 * the intent from the home page's stored context.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

final class PersionCenterFlowListener implements View.OnClickListener {
	final PersionCenterHomePageActivity activity;

	PersionCenterFlowListener(final PersionCenterHomePageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity.context, FlowCountActivity.class);
		this.activity.startActivity(intent);
	}
}
