/*
 * Delivers the invite result on the thread that created the InviteMemberThread, and cancels the
 * helper's progress dialog before anything else so it closes on every outcome.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class InviteMemberHandler extends Handler {
	final InviteMemberThread thread;
	private final boolean dismissOnError;

	InviteMemberHandler(InviteMemberThread thread) {
		this.thread = thread;
		this.dismissOnError = true;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if ((this.thread.owner.progressDialog != null)
				&& (this.thread.owner.progressDialog.isShowing())) {
			this.thread.owner.progressDialog.cancel();
		}
		Map m = (Map) message.obj;
		String status = (String) m.get("status");
		// An empty status is success: a toast, then the activity is told the invite request
		// finished; ___errorCode:99 shows the relogin prompt, and any other status text is shown
		// in an HTML dialog.
		if ("".equals(status)) {
			Toast.makeText(this.thread.owner.context, "邀请成功，系统邀请已发出", 0).show();
			this.thread.owner.activity.onRequestFinished("ManagerAddGroupMemberManager.inviteGroupFromNet");
		} else if ("___errorCode:99".equals(status)) {
			LoginSessionManager.showRelogin(this.thread.owner.activity);
		} else {
			AppUtils.showHtmlDialog(this.dismissOnError, status,
					this.thread.owner.activity);
		}
	}
}
