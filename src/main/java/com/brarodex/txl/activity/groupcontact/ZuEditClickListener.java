/*
 * Listener for one zu row's edit button; it captures the row's zu name and id at bind time and
 * passes them to showRenameZuDialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ZuEditClickListener implements View.OnClickListener {
	final ManageGroupZuAdapter adapter;
	private final String zuName;
	private final String zuId;

	ZuEditClickListener(ManageGroupZuAdapter adapter, String zuName, String zuId) {
		this.adapter = adapter;
		this.zuName = zuName;
		this.zuId = zuId;
	}

	public final void onClick(View v) {
		adapter.activity.showRenameZuDialog(zuName, zuId);
	}
}
