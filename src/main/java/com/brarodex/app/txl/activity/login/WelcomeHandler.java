/*
 * Runs the welcome-screen steps that arrive as messages. A what of 2 opens the login screen and
 * finishes, 1 checks whether to prompt for an update, 3 starts GuideCheckTask, and 0 or any other
 * value does nothing.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarodex.quanquan.R;

final class WelcomeHandler extends Handler {

	WelcomeHandler(WelcomeActivity a) {
		super();
		this.activity = a;
	}

	final WelcomeActivity activity;

    @Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 2) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_exit);
			activity.finish();
		} else if (msg.what == 1) {
			String localVer = activity.prefs.getStringWithDefault("p_notice_ver", "");
			// When activity.title equals the version stored in p_notice_ver, the prompt is skipped
			// and startup continues. Otherwise the user picks update now or later.
			// SkipNoticeListener clears p_notice_ver, so a later launch compares against an empty
			// value.
			if (activity.title.equals(localVer)) {
				activity.notifyHandler();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context)
						.setMessage("您的版本太旧了，请更新到最新的版本。")
						.setPositiveButton("立即更新", new UpdateConfirmListener(this))
						.setNegativeButton("以后再说", new SkipNoticeListener(this));
				builder.show();
			}
		} else if (msg.what == 3) {
			new GuideCheckTask(activity).execute("");
		} else if (msg.what == 0) {
		}
		return;
	}
}
