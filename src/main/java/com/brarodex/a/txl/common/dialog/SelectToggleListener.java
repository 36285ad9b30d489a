/*
 * Flips an item's "selected_status" between "1" and "0" on click and has the ZuAdapter redraw. The
 * status captured at bind time decides the new value: anything but "1" becomes "1".
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

import java.util.HashMap;

final class SelectToggleListener implements View.OnClickListener {

	final ZuAdapter owner;

	private final HashMap item;
	private final String status;

	SelectToggleListener(ZuAdapter owner, String status, HashMap item) {
		this.owner = owner;
		this.status = status;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if ("1".equals(status)) {
			item.put("selected_status", "0");
		} else {
			item.put("selected_status", "1");
		}
		owner.notifyDataSetChanged();
	}

}
