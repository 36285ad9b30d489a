/*
 * Makes a tap anywhere on a select-item row act like a tap on that row's check button, so
 * CheckClickListener toggles the item.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;
import android.widget.Button;

final class RowClickListener implements View.OnClickListener {

	private final Button button;
	final SelectItemAdapter adapter;

	RowClickListener(SelectItemAdapter adapter, Button button) {
		this.adapter = adapter;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		button.performClick();
	}

}
