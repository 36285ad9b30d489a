/*
 * Turns a GroupSyncThread status into a UI response on its Looper thread, after closing whatever
 * progress dialog the manager holds.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class GroupSyncHandler extends Handler {

	final GroupSyncThread thread;

	private final boolean showDialog;

	GroupSyncHandler(GroupSyncThread thread, boolean showDialog) {
		this.thread = thread;
		// showDialog is the check_date flag given to startSyncGroup, so unlike the other handlers'
		// fixed true it can differ from one sync to the next.
		this.showDialog = showDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.thread.manager.progressDialog != null
				&& this.thread.manager.progressDialog.isShowing())
			this.thread.manager.progressDialog.cancel();
		@SuppressWarnings("unchecked")
		String result = (String) ((Map<String, String>) msg.obj).get("status");
		// Success calls onRequestFinished with the updateGroupTxl key and no data.
		if ("".equals(result)) {
			this.thread.manager.activity
					.onRequestFinished("GroupContactListManager.updateGroupTxl");
		} else if ("___errorCode:99".equals(result)) {
			LoginSessionManager.showRelogin(this.thread.manager.activity);
		} else {
			AppUtils.showHtmlDialog(this.showDialog, result,
					this.thread.manager.activity);
		}
	}

}
