/*
 * Flips a contact's selected_status between "1" and "0", starting from the value held at bind
 * time, then redraws the list and sends message 2 so the confirm count updates.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import java.util.HashMap;

final class SelectToggleListener implements View.OnClickListener {
	private final String status;
	private final HashMap item;
	final ChooseGroupContactListAdapter adapter;

	SelectToggleListener(ChooseGroupContactListAdapter listAdapter, String selectedStatus, HashMap row) {
		adapter = listAdapter;
		status = selectedStatus;
		item = row;
	}
	public final void onClick(View view) {
		if("1".equals(status)){
			item.put("selected_status", "0");
		} else {
			item.put("selected_status", "1");
		}
		adapter.notifyDataSetChanged();
		adapter.activity.handler.sendEmptyMessage(2);
	}
}
