package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * SMS button of a phone row on the member card: opens the messaging app with the row's number.
 */
final class SmsClickListener implements View.OnClickListener {
	final GroupContactDetailActivity activity;
	private final HashMap info;

	SmsClickListener(GroupContactDetailActivity grouncontactdetailactivity, HashMap phoneRow) {
		super();
		activity = grouncontactdetailactivity;
		info = phoneRow;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", (String) info.get("info"));
		intent.setType("vnd.android-dir/mms-sms");
		activity.context.startActivity(intent);
	}
}
