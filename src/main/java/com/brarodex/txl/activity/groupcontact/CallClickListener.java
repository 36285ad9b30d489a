/*
 * Places a phone call to the number held under "info" in the row map given at construction,
 * starting it from the detail activity's context.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

final class CallClickListener implements View.OnClickListener {
	final GroupContactDetailActivity activity;
	private final HashMap info;

	CallClickListener(GroupContactDetailActivity grouncontactdetailactivity, HashMap phoneRow) {
		super();
		activity = grouncontactdetailactivity;
		info = phoneRow;
	}

	@Override
	public final void onClick(View view) {
		// ACTION_CALL dials at once with no confirmation screen; a null "info" value gives the URI
		// tel:null.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
				+ (String) info.get("info")));
		activity.context.startActivity(intent);
	}
}
