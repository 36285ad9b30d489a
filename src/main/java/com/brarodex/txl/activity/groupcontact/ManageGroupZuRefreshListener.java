package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * Reloads the zu list through the activity's static method.
 */
final class ManageGroupZuRefreshListener implements View.OnClickListener {

	final ManageGroupZuActivity activity;

	ManageGroupZuRefreshListener(ManageGroupZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ManageGroupZuActivity.reloadList(this.activity);
	}

}
