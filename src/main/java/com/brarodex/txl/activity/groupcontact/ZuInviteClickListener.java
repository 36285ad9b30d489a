/*
 * Opens ChooseGroupContactActivity for the zu captured at bind time, passing the activity's group
 * id as trimmed text plus the zu id, under request code 100, apart from the 101 the move button
 * uses.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class ZuInviteClickListener implements View.OnClickListener {
	final ManageGroupZuAdapter adapter;
	private final String zuId;

	ZuInviteClickListener(ManageGroupZuAdapter adapter, String zuId) {
		this.adapter = adapter;
		this.zuId = zuId;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity.context, ChooseGroupContactActivity.class);
		intent.putExtra("group_id", ("" + adapter.activity.groupId).trim());
		intent.putExtra("zu_id", zuId);
		adapter.activity.startActivityForResult(intent, 100);
	}
}
