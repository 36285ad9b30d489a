/*
 * Closes the flow-count screen when its back view is tapped, by calling finish on the activity
 * given at construction.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final FlowCountActivity activity;
	BackClickListener(FlowCountActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
