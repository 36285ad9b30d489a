/*
 * Runs the reply of a GroupSaveThread on the thread that created this handler. It cancels the
 * owner's progress dialog if it is showing; an empty status toasts 修改成功 ("changed") and reports
 * EditGroupDetailManager.editGroup to the activity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class EditGroupHandler extends Handler {
	private final boolean showDialog;
	final GroupSaveThread manager;

	EditGroupHandler(GroupSaveThread groupsavethread) {
		super();
		manager = groupsavethread;
		showDialog = true;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (manager.owner.progressDialog != null && manager.owner.progressDialog.isShowing())
			manager.owner.progressDialog.cancel();
		Map map = (Map) message.obj;
		// Because of the "" prefix, a null status becomes "null" and is handled as an error, not
		// as success.
		String status = ("" + map.get("status")).trim();
		// Status ___errorCode:99 opens showRelogin; any other text goes to showHtmlDialog with
		// showDialog, which is always true.
		if ("".equals(status)) {
			Toast.makeText(manager.owner.activity, "修改成功", 0).show();
			manager.owner.activity.onRequestFinished("EditGroupDetailManager.editGroup");
		} else if ("___errorCode:99".equals(status))
			LoginSessionManager.showRelogin(manager.owner.activity);
		else
			AppUtils.showHtmlDialog(showDialog, status, manager.owner.activity);
	}
}
