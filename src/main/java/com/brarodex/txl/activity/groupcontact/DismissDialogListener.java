/*
 * Dialog button handler whose sole effect is dismissing its dialog, whatever button index it
 * receives.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final GroupContactDetailActivity activity;

	DismissDialogListener(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
