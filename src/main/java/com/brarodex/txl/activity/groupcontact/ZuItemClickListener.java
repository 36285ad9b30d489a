/*
 * Toggles which zu row is expanded and records the clicked row's zu id as the activity keyword.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ZuItemClickListener implements View.OnClickListener {
	final ManageGroupZuAdapter adapter;
	private final String zuId;
	private final int position;

	ZuItemClickListener(ManageGroupZuAdapter adapter, String zuId, int position) {
		this.adapter = adapter;
		this.zuId = zuId;
		this.position = position;
	}

	public final void onClick(View v) {
		// The header body is hidden first if it is showing.
		if (adapter.activity.headerAdded) {
			adapter.activity.headerAdded = false;
			adapter.activity.extendBody.setVisibility(View.GONE);
		}
		adapter.activity.keyword = zuId;
		// Clicking the expanded row collapses it to -1, and clicking another row moves the
		// expansion; clicking 2 and then 3 leaves only row 3 open.
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}
		adapter.notifyDataSetChanged();
	}
}
