/*
 * Handles the button on the alert RegisterTask shows for a non-empty result. It dismisses the
 * dialog, marks the user logged in, opens the home page with CLEAR_TOP and finishes the
 * registration activity, which are the same steps as the success path.
 */
package com.brarodex.app.txl.activity.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.txl.activity.home.HomePageActivity;

final class GoHomeListener implements DialogInterface.OnClickListener {

	private final RegisterTask task;

	GoHomeListener(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Register3Activity.markLoggedIn();
		Intent intent = new Intent(task.activity.context, HomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
}
