/*
 * Progress dialog for the password-change screen. It keeps a reference to that activity, and its
 * key handling passes straight to ProgressDialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class PasswordProgressDialog extends ProgressDialog {
	final EditUserPwdActivity activity;

	PasswordProgressDialog(EditUserPwdActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
}
