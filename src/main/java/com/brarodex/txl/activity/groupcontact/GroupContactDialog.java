/*
 * ProgressDialog owned by a GroupQueryHelper; every key event goes unchanged to ProgressDialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class GroupContactDialog extends ProgressDialog {
	final GroupQueryHelper owner;

	GroupContactDialog(GroupQueryHelper groupqueryhelper, Context context) {
		super(context);
		owner = groupqueryhelper;
	}

	@Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
		return super.onKeyDown(i, keyevent);
	}
}
