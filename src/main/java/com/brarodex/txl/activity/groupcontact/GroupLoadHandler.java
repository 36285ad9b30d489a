/*
 * Receives a GroupContactUpdateThread status on the thread that built the handler, closes the
 * manager's progress dialog, then reports success, asks for relogin or shows an error.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class GroupLoadHandler extends Handler {

	final GroupContactUpdateThread thread;

	private final String groupName;
	
	private final boolean showDialog;

	GroupLoadHandler(GroupContactUpdateThread thread, String groupName) {
		this.thread = thread;
		this.groupName = groupName;
		this.showDialog = true;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.thread.manager.progressDialog != null
				&& this.thread.manager.progressDialog.isShowing())
			this.thread.manager.progressDialog.cancel();
		@SuppressWarnings("unchecked")
		String result = (String) ((Map<String, String>) msg.obj).get("status");
		// An empty status passes groupName back through onNetResponseWithData under the
		// updateGroupTxl key; exactly "___errorCode:99" means relogin; any other value, null
		// included, is shown with showDialog, which is always true here.
		if ("".equals(result)) {
			thread.manager.activity.onNetResponseWithData(
					"GroupContactListManager.updateGroupTxl", groupName);
		} else if ("___errorCode:99".equals(result)) {
			LoginSessionManager.showRelogin(this.thread.manager.activity);
		} else {
			AppUtils.showHtmlDialog(showDialog,
					result, this.thread.manager.activity);
		}
	}

}
