/*
 * Forwards a tap on a group row to its choose button, so a row tap runs the same toggle as the
 * button.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;
import android.widget.Button;

final class ZuButtonClickListener implements android.view.View.OnClickListener {

	private final Button button;
	final ChooseContactZuAdapter adapter;

	ZuButtonClickListener(ChooseContactZuAdapter adapter, Button v) {
		super();
		this.adapter = adapter;
		button = v;
	}

	public final void onClick(View view) {
		button.performClick();
	}
}
