/*
 * Listener for one zu row's delete button; it captures the row's zu name and id at bind time and
 * passes them to showDeleteZuDialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ZuDeleteClickListener implements View.OnClickListener {
	final ManageGroupZuAdapter adapter;
	private final String zuName;
	private final String zuId;

	ZuDeleteClickListener(ManageGroupZuAdapter adapter, String zuName, String zuId) {
		this.adapter = adapter;
		this.zuName = zuName;
		this.zuId = zuId;
	}

	public final void onClick(View v) {
		adapter.activity.showDeleteZuDialog(zuName, zuId);
	}
}
