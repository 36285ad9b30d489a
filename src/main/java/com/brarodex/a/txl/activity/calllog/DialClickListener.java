/*
 * Places a phone call to one call-log entry's number when its dial button is tapped. The number
 * comes from the record captured when the row was bound.
 */
package com.brarodex.a.txl.activity.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.a.txl.model.CallRecord;

final class DialClickListener implements View.OnClickListener{
	final CallLogAdapter adapter;
	private final CallRecord record;
	
	DialClickListener(CallLogAdapter adapter, CallRecord record){
		this.adapter = adapter;
		this.record = record;
	}
	@Override
	public final void onClick(View v) {
		// ACTION_CALL starts the call directly rather than opening a dialer, which Android only
		// allows with the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + record.getPhoneNumber()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.activity.startActivity(intent);
	}
}
