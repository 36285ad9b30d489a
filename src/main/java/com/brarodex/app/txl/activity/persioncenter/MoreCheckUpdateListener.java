/*
 * Click handler that hands the version check to the more activity's profileHelper, which does the
 * actual work.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

/**
 * 检查更新
 * 
 * 
 */
final class MoreCheckUpdateListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreCheckUpdateListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.profileHelper.checkUpdate();
	}
}
