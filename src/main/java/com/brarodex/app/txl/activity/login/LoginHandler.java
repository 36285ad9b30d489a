/*
 * Runs on the thread that owns it to apply LoginThread's results by message code. Code 0 updates
 * the progress text, 1 closes progress and shows obj in an error dialog, 2 opens HomePageActivity
 * and 3 opens GuideActivity. Codes 2 and 3 both cancel progress and finish the login screen.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarodex.app.txl.activity.home.HomePageActivity;

final class LoginHandler extends Handler {
	final LoginActivity activity;
	
	LoginHandler(final LoginActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 收到消息后处理
	 *
	 * @param msg
	 */
	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		// Code 0 relies on progressDialog already existing, which LoginClickListener sets up
		// before it starts LoginThread.
		if (what == 0) {
			String noticeLogin = (String) msg.obj;
			activity.progressDialog.setMessage(noticeLogin);
		} else if (what == 1) {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			String noticeLogin = (String) msg.obj;
			//设置提示框
			new AlertDialog.Builder(activity)
					.setMessage(noticeLogin)
					.setNeutralButton("确定",
							new DialogDismissListener(this))
					.show();
		} else if (what == 2) {
			// jump to home page directly.
			Intent intent = new Intent(activity, HomePageActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target
			// in the task instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			// 结束登陆界面.
			activity.finish();
		} else if (what == 3) {
			Intent intent = new Intent(activity, GuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			activity.finish();
			return;
		}
	}
}
