/*
 * After the number change completes, starts HomePageActivity with FLAG_ACTIVITY_CLEAR_TOP, so
 * activities above an existing home instance are removed, and then finishes the current activity.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.txl.activity.home.HomePageActivity;

/**
 * 返回主页
 */
final class GoHomeListener implements DialogInterface.OnClickListener {
	final BindMobileTask task;
	GoHomeListener(BindMobileTask task){
		this.task=task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(task.activity.context, HomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
}
