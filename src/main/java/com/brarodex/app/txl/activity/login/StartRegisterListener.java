/*
 * Builds and runs a new RegisterTask on every click; the empty argument is ignored by
 * doInBackground.
 */
package com.brarodex.app.txl.activity.login;

import android.view.View;

final class StartRegisterListener implements View.OnClickListener {

	StartRegisterListener(Register3Activity a) {
		this.activity = a;
	}

	private final Register3Activity activity;

	@Override
	public final void onClick(View v) {
		RegisterTask task = new RegisterTask(activity);
		task.execute("");
	}
}
