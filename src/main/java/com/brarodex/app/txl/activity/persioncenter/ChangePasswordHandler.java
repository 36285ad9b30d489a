/*
 * Receives the outcome posted by ChangePasswordTask, closes the progress dialog if it is showing,
 * and reacts to the status text. Empty text means success, so a toast appears and the screen
 * closes; other text goes to an HTML-capable dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;

import java.util.Map;

final class ChangePasswordHandler extends Handler {
	private final boolean useHtml = true;
	final ChangePasswordTask task;
	ChangePasswordHandler(ChangePasswordTask task){
		this.task=task;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (task.activity.progressDialog != null && task.activity.progressDialog.isShowing()) {
			task.activity.progressDialog.cancel();
		}
		Object rc = ((Map<String, String>)msg.obj).get("status");
		// A null status becomes the text null here, so it falls into the dialog branch.
		String errorMsg = ""+rc;
		errorMsg = errorMsg.trim();
		
		if ("".equals(errorMsg)) {
			Toast.makeText(task.activity, "密码修改成功", Toast.LENGTH_LONG).show();
			task.activity.finish();
		}else if (!"___errorCode:99".equals(errorMsg)) {
			AppUtils.showHtmlDialog(useHtml, errorMsg, task.activity);
		}
	}

}
