/*
 * Makes a tap anywhere on a contact row act as a tap on that row's check button, by forwarding the
 * click through performClick.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Button;

final class ButtonClickRedirect implements View.OnClickListener {
	private final Button button;
	final ChooseGroupContactListAdapter adapter;

	ButtonClickRedirect(ChooseGroupContactListAdapter listAdapter, Button checkButton) {
		adapter = listAdapter;
		button = checkButton;
	}
	public final void onClick(View view) {
		button.performClick();
	}
}
