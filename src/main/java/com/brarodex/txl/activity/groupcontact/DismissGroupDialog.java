/*
 * ProgressDialog tied to a GroupService; it passes every key event unchanged to ProgressDialog, so
 * keys behave as in the base dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class DismissGroupDialog extends ProgressDialog {
	final GroupService owner;

	DismissGroupDialog(GroupService groupservice, Context context) {
		super(context);
		owner = groupservice;
	}

	@Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
		return super.onKeyDown(i, keyevent);
	}
}
