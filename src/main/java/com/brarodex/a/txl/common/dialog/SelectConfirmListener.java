/*
 * Called when the user presses the confirm button of SelectItemDialog.
 */
package com.brarodex.a.txl.common.dialog;

public interface SelectConfirmListener {

	void onConfirm();
}
