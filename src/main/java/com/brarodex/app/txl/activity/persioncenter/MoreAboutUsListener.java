/*
 * Click handler on the more screen that opens the about-us activity through an explicit intent,
 * without finishing the more activity.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

/**
 * 关于我们
 * 
 *
 */
final class MoreAboutUsListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreAboutUsListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AboutUSActivity.class);
		activity.startActivity(intent);
	}
}
