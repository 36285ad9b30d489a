/*
 * Opens the phone's dialer with the service number from the string resources filled in.
 * ACTION_DIAL only fills in the number, so the user still presses call.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.quanquan.R;

/**
 * 关于我们：拨打客服电话
 */
final class ServiceClickListener implements View.OnClickListener {
	final AboutUSActivity activity;

	ServiceClickListener(final AboutUSActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.getString(R.string.service_tel))));
	}
}
