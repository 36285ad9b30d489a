/*
 * Click handler that closes the about-us screen by finishing the activity passed to its
 * constructor.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

/**
 * 返回关于我们
 * 
 **/
final class AboutUsBackListener implements View.OnClickListener {

	final AboutUSActivity activity;

	AboutUsBackListener(AboutUSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
