/*
 * Click handler that leaves the more screen by finishing the activity passed to its constructor.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

/**
 * 返回更多
 * 
 * 
 */
final class MoreBackListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreBackListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
