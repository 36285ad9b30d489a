/*
 * Dialog button listener that only dismisses the dialog it belongs to; the stored activity and the
 * button index play no part in it.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;

final class GroupDetailCancelListener implements
		DialogInterface.OnClickListener {

	final GroupDetailActivity activity;

	GroupDetailCancelListener(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

}
