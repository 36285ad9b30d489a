/*
 * Toggles one item's "selected_status" between "1" and "0" when its check button is tapped, then
 * has the adapter redraw the list.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

import java.util.HashMap;

final class CheckClickListener implements View.OnClickListener {

	private final String status;
	private final HashMap item;
	final SelectItemAdapter adapter;

	CheckClickListener(SelectItemAdapter adapter, String status, HashMap item) {
		this.adapter = adapter;
		this.status = status;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// The status was captured when the row was bound; any value but "1", including null,
		// becomes "1".
		if ("1".equals(status)) {
			item.put("selected_status", "0");
		} else {
			item.put("selected_status", "1");
		}

		this.adapter.notifyDataSetChanged();
	}

}
