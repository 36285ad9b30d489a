/*
 * Click handler for the multi-select dialog's cancel button; it closes the dialog and never calls
 * the confirm listener.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final SelectItemDialog owner;

	CancelClickListener(SelectItemDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			SelectConfirmListener listener = owner.listener;
		}
		owner.dismiss();
	}

}
