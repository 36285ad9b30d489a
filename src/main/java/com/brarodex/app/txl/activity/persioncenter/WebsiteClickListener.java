/*
 * Opens AppConfig.websiteUrl with an ACTION_VIEW intent, so whichever app handles that URL shows
 * it. The URL is read and parsed again on each tap.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.txl.common.config.AppConfig;

/**
 * 关于我们：打开官网
 */
final class WebsiteClickListener implements View.OnClickListener {
	final AboutUSActivity activity;

	WebsiteClickListener(final AboutUSActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.websiteUrl)));
	}
}
