/*
 * Progress dialog shown by startSyncGroup only when check_date is true; key handling is left to
 * ProgressDialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class GroupSyncDialog extends ProgressDialog {

	final GroupContactListManager owner;

	GroupSyncDialog(GroupContactListManager owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
