/*
 * Calls the dialog's confirm listener, if one is set, and then closes the multi-select dialog, so
 * the listener runs while it is still showing.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class SureClickListener implements View.OnClickListener {

	final SelectItemDialog owner;

	SureClickListener(SelectItemDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onConfirm();
		}
		owner.dismiss();
	}

}
