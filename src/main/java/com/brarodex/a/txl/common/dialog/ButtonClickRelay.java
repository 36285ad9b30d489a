/*
 * Forwards a click on whatever view it is attached to onto one fixed button, so that button's own
 * click listener runs.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;
import android.widget.Button;

final class ButtonClickRelay implements View.OnClickListener {
	
	private final Button button;

	ButtonClickRelay(ZuAdapter owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	final ZuAdapter owner;

	@Override
	public final void onClick(View v) {
		button.performClick();
	}

}
