/*
 * Closes the text dialog when its confirm button is tapped, whether or not a TextDialogListener
 * has been set.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class TextDialogClickListener implements View.OnClickListener {

	final TextDialog owner;

	TextDialogClickListener(TextDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.listener != null) {
			TextDialogListener listener = this.owner.listener;
		}
		this.owner.dismiss();
	}
}
