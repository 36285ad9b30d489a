/*
 * Click handler that opens the generic web page activity on the bundled help page, passing its
 * title and a local asset URL as the "title" and "url" extras that activity reads.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

/**
 * 使用帮助
 * 
 *
 */
final class MoreHelpListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreHelpListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,ShowWebPageActivity.class);
		intent.putExtra("title", "使用帮助");
		intent.putExtra("url", "file:///android_asset/help.html");
		activity.startActivity(intent);
	}
}
