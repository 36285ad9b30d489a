/*
 * Positive-button listener for the password-changed dialog built by ResetPwdCallback. It opens
 * LoginActivity and finishes the FindPwdActivity held by that callback.
 */
package com.brarodex.app.txl.activity.login;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	final ResetPwdCallback callback;
	
	LoginRedirectListener(final ResetPwdCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * <p>登陆</p>
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(callback.activity,
				LoginActivity.class);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}
}
