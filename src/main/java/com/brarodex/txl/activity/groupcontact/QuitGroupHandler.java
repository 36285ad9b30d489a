/*
 * Runs the reply of QuitGroupWorker on the thread that created this handler. It cancels the
 * owner's progress dialog if it is showing, then branches on the status: empty toasts 执行成功
 * ("done") and reports EditGroupDetailManager.quitGroup, ___errorCode:99 shows the
 * logged-in-elsewhere dialog, and other text appears in an HTML dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class QuitGroupHandler extends Handler {
	private final boolean showDialog;
	final QuitGroupWorker owner;

	QuitGroupHandler(QuitGroupWorker quitgroupworker) {
		super();
		owner = quitgroupworker;
		showDialog = true;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing())
			owner.owner.progressDialog.cancel();
		Map map = (Map) message.obj;
		// A null status becomes "null" and so takes the error branch.
		String status = ("" + map.get("status")).trim();
		if ("".equals(status)) {
			Toast.makeText(owner.owner.activity, "执行成功", 0).show();
			owner.owner.activity.onRequestFinished("EditGroupDetailManager.quitGroup");
		} else if ("___errorCode:99".equals(status))
			LoginSessionManager.showLoginElsewhereDialog(owner.owner.activity);
		else
			AppUtils.showHtmlDialog(showDialog, status, owner.owner.activity);
	}
}
