/*
 * On click, hides the update screen's body with GONE, which also frees its layout space, then
 * starts AppUpdateTask with a single empty-string argument.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class SysUpdateStartListener implements View.OnClickListener {
	final SysUpdateActivity activity;

	SysUpdateStartListener(final SysUpdateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		this.activity.bodyLayout.setVisibility(View.GONE);
		new AppUpdateTask(activity).execute(new String[] { "" });
	}
}
