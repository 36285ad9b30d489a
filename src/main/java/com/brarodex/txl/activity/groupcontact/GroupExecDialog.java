/*
 * Progress dialog shown by startZuOperations while zu changes run; key presses go straight to
 * ProgressDialog's own handling.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class GroupExecDialog extends ProgressDialog {

	final GroupContactListManager owner;

	GroupExecDialog(GroupContactListManager owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
