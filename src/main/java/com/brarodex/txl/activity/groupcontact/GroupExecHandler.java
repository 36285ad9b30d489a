/*
 * Closes the manager's progress dialog when a GroupExecThread finishes, then acts on the status
 * text on the Looper thread the handler was built on.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class GroupExecHandler extends Handler {

	final GroupExecThread thread;

	private final boolean showDialog;

	GroupExecHandler(GroupExecThread thread) {
		this.thread = thread;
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
		// Success calls onRequestFinished with the same editGroupCardFromNet key the edit handler
		// uses, but without data; "___errorCode:99" triggers relogin, and any other text, null
		// included, is shown as a dialog.
		if ("".equals(result)) {
			this.thread.manager.activity.onRequestFinished("GroupContactListManager.editGroupCardFromNet");
		} else if ("___errorCode:99".equals(result)) {
			LoginSessionManager.showRelogin(this.thread.manager.activity);
		} else {
			AppUtils.showHtmlDialog(showDialog,
					result, this.thread.manager.activity);
		}
	}

}
