/*
 * Opens the bundled registration-agreement HTML page in ShowWebPageActivity when the bound view is
 * clicked, passing the page title and asset URL as extras.
 */
package com.brarodex.app.txl.activity.login;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.txl.activity.persioncenter.ShowWebPageActivity;

final class AgreementClickListener implements View.OnClickListener {
	/**
	 * Register screen that serves both as the Intent's source context and as the caller of
	 * startActivity.
	 */
	final Register1Activity activity;
	
	AgreementClickListener(final Register1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				ShowWebPageActivity.class);
		intent.putExtra("title", "注册协议");
		intent.putExtra("url", "file:///android_asset/agreement.html");
		activity.startActivity(intent);
	}
}
