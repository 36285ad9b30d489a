/*
 * Dialog button listener that only dismisses its dialog, leaving the group and its zu untouched.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;

final class ManageGroupZuCancelListener implements
		DialogInterface.OnClickListener {

	final ManageGroupZuActivity activity;

	ManageGroupZuCancelListener(ManageGroupZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
