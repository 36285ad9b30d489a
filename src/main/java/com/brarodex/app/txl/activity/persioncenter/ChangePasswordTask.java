/*
 * Sends the old and new passwords through RemoteDataUpdate on a background thread and posts the
 * returned error text, under the key status, to ChangePasswordHandler. The handler is built in the
 * constructor, so it runs on the looper of the thread that creates the task.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class ChangePasswordTask extends Thread {
	final EditUserPwdActivity activity;
	Handler handler;
	ChangePasswordTask(EditUserPwdActivity activity){
		this.activity=activity;
		handler = new ChangePasswordHandler(this);
	}

	/*
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		Message msg = new Message();
		// Only the new password is trimmed; the old one is sent as typed.
		String errorMsg = RemoteDataUpdate.getInstance().editUserPwd(activity.context, activity.oldPwdEdit.getText().toString(), activity.newPwdEdit.getText().toString().trim());
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", errorMsg);
		msg.obj = map;
		handler.sendMessage(msg);
	}
}
