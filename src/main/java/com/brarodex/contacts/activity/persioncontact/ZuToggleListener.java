/*
 * Flips a group's selected_status between "1" and "0" using the value captured at bind time,
 * redraws the list, and sends message 2 so that ZuHandler updates the confirm count.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import java.util.HashMap;

final class ZuToggleListener implements android.view.View.OnClickListener {
	final ChooseContactZuAdapter adapter;
	private final String selectedStatus;
	private final HashMap group;

	ZuToggleListener(final ChooseContactZuAdapter zuadapter, String selected, HashMap group) {
		super();
		adapter = zuadapter;
		selectedStatus = selected;
		this.group = group;
	}

	public final void onClick(View view) {
		if ("1".equals(selectedStatus)) {
			group.put("selected_status", "0");
		} else {
			group.put("selected_status", "1");
		}

		adapter.notifyDataSetChanged();
		adapter.activity.handler.sendEmptyMessage(2);
	}
}
