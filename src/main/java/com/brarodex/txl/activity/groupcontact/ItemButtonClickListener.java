/*
 * Makes a tap anywhere on a contact row act as a tap on its check button, so both paths run the
 * button's own click listener.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Button;

final class ItemButtonClickListener implements View.OnClickListener {
				
		final ContactListAdapter adapter;
		private final Button button;
				
		ItemButtonClickListener(ContactListAdapter adapter, Button button) {
			this.adapter = adapter;
			this.button = button;
		}
				
		@Override
		public final void onClick(View v) {
			this.button.performClick();
		}
	}
