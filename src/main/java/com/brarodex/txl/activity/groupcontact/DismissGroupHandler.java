/*
 * Runs the reply of DismissGroupWorker on the thread that created this handler. It cancels the
 * owner's progress dialog if it is showing, then branches on the status text: empty means success
 * and reports EditGroupDetailManager.dismissGroup, ___errorCode:99 shows the logged-in-elsewhere
 * dialog, and other text appears in an HTML dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class DismissGroupHandler extends Handler {
	private final boolean showDialog;
	final DismissGroupWorker owner;

	DismissGroupHandler(DismissGroupWorker dismissgroupworker) {
		super();
		owner = dismissgroupworker;
		showDialog = true;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing())
			owner.owner.progressDialog.cancel();
		Map map = (Map) message.obj;
		// A null status turns into "null" here and takes the error branch.
		String status = ("" + map.get("status")).trim();
		if ("".equals(status)) {
			Toast.makeText(owner.owner.activity, "执行成功", 0).show();
			owner.owner.activity.onRequestFinished("EditGroupDetailManager.dismissGroup");
		} else if ("___errorCode:99".equals(status))
			LoginSessionManager.showLoginElsewhereDialog(owner.owner.activity);
		else
			AppUtils.showHtmlDialog(showDialog, status, owner.owner.activity);
	}
}
