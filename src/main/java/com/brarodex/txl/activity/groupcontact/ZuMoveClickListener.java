/*
 * Opens MoveContactActivity for the zu captured when the row was bound, passing the group id as
 * trimmed text plus the zu id, and expects its result under request code 101.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class ZuMoveClickListener implements View.OnClickListener {
	final ManageGroupZuAdapter adapter;
	private final String zuId;

	ZuMoveClickListener(ManageGroupZuAdapter adapter, String zuId) {
		this.adapter = adapter;
		this.zuId = zuId;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity.context,
				MoveContactActivity.class);
		intent.putExtra("group_id", ("" + adapter.activity.groupId).trim());
		intent.putExtra("zu_id", this.zuId);
		adapter.activity.startActivityForResult(intent, 101);
	}
}
