/*
 * Forwards a tap on a whole contact row to that row's choose button, so tapping anywhere on the
 * row runs the button's own listener, which toggles the selection.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;
import android.widget.Button;

final class ButtonClickListener implements android.view.View.OnClickListener {
	
	final com.brarodex.contacts.activity.persioncontact.ChooseContactListAdapter adapter;
	private final Button button;

	ButtonClickListener(final com.brarodex.contacts.activity.persioncontact.ChooseContactListAdapter contactlistadapter, Button v) {
		super();
		adapter = contactlistadapter;
		button = v;
	}

	public final void onClick(View view) {
		button.performClick();
	}
}
