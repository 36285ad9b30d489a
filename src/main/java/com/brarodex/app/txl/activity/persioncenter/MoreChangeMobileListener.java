/*
 * Click handler on the more screen that starts the first change-mobile activity with an explicit
 * intent and passes no extras.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

/**
 *  描述：更换手机
 * 
 */
final class MoreChangeMobileListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreChangeMobileListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,ChangeMobile1Activity.class);
		activity.startActivity(intent);
	}

}
