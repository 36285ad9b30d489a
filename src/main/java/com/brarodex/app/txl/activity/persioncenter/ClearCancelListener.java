/*
 * Handles the cancel button of the clear-statistics confirmation by dismissing the dialog, leaving
 * the labels and stored values unchanged.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

final class ClearCancelListener implements DialogInterface.OnClickListener {
	final ClearClickListener listener;
	ClearCancelListener(ClearClickListener listener){
		this.listener=listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
