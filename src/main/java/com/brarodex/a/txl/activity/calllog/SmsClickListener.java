/*
 * Opens a message composer addressed to one call-log entry's number when its SMS button is tapped.
 * CallLogAdapter uses it only when the record's canSms is 1.
 */
package com.brarodex.a.txl.activity.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.a.txl.model.CallRecord;

final class SmsClickListener implements View.OnClickListener{
	final CallLogAdapter adapter;
	private final CallRecord record;
	
	SmsClickListener(CallLogAdapter adapter, CallRecord record){
		this.adapter = adapter;
		this.record = record;
	}
	@Override
	public final void onClick(View v) {
		// The smsto scheme with ACTION_SENDTO asks the system for an app that composes a message
		// to the given number.
		Uri uri = Uri.parse("smsto:"+record.getPhoneNumber());
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		this.adapter.activity.startActivity(it);
	}
}
