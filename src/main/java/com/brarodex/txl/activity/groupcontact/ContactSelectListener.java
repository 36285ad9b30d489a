/*
 * Flips one contact's selected_status between "1" and "0" in the map shared with allContacts. It
 * then refreshes the list and sends message 2 to selectHandler, the code MoveContactHandler uses
 * to relabel the confirm button with the selected count.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import java.util.HashMap;

final class ContactSelectListener implements View.OnClickListener {
				
		final ContactListAdapter adapter;
		private final String selectedStatus;
		private final HashMap contact;
				
		ContactSelectListener(ContactListAdapter adapter, String selectedStatus, HashMap contact) {
			this.adapter = adapter;
			this.selectedStatus = selectedStatus;
			this.contact = contact;
		}
				
		@Override
		public final void onClick(View v) {
			if ("1".equals(this.selectedStatus)) {
				this.contact.put("selected_status", "0");
			} else {
				this.contact.put("selected_status", "1");
			}
			this.adapter.notifyDataSetChanged();
			
			this.adapter.activity.selectHandler.sendEmptyMessage(2);
		}
	}
