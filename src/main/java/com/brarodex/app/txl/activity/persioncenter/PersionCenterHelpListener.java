/*
 * Opens ShowWebPageActivity on the bundled asset page changeNum.html, passing the page address
 * under the extra "url" and the screen title 卡簿小助手 under "title".
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

final class PersionCenterHelpListener implements View.OnClickListener {
	final PersionCenterHomePageActivity activity;

	PersionCenterHelpListener(final PersionCenterHomePageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		final Intent intent = new Intent(this.activity, ShowWebPageActivity.class);
		intent.putExtra("title", "卡簿小助手");
		intent.putExtra("url", "file:///android_asset/changeNum.html");
		activity.startActivity(intent);
	}
}
