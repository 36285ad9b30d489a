/*
 * Flips a contact's selected_status between "1" and "0", redraws the list, and sends message 2 so
 * that ContactHandler updates the confirm count.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import java.util.HashMap;

final class SelectToggleListener implements android.view.View.OnClickListener {
	final ChooseContactListAdapter adapter;
	private final String selectedStatus;
	private final HashMap contact;

	SelectToggleListener(final ChooseContactListAdapter contactlistadapter, String rowStatus, HashMap row) {
		super();
		adapter = contactlistadapter;
		selectedStatus = rowStatus;
		contact = row;
	}

	public final void onClick(View view) {
		// Uses the status captured at bind time; after each toggle the adapter rebinds, giving the
		// new listener the new value.
		if ("1".equals(selectedStatus)) {
			contact.put("selected_status", "0");
		} else {
			contact.put("selected_status", "1");
		}

		adapter.notifyDataSetChanged();
		adapter.activity.contactHandler.sendEmptyMessage(2);
	}
}
