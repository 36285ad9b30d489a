/*
 * Progress dialog shown while members are added; it keeps its GroupMemberHelper, and onKeyDown
 * hands every key to ProgressDialog unchanged.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class AddMemberProgressDialog extends ProgressDialog {
	final GroupMemberHelper owner;

	AddMemberProgressDialog(GroupMemberHelper owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
