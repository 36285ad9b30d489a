/*
 * Finishes an apply-notice fetch on the thread that built the handler. It closes the manager's
 * progress dialog if it is showing, then acts on the status string. An empty status reports
 * completion, and "___errorCode:99" asks for a new login without reporting completion. Any other
 * text is shown in a dialog before completion is reported.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class GetApplyNoticeHandler extends Handler
{
	final GetApplyNoticeThread thread;
	/**
	 * The constructor's showDialog flag is kept here and passed to showHtmlDialog on the error
	 * path.
	 */
	private final boolean exit;
	
	GetApplyNoticeHandler(GetApplyNoticeThread thread, boolean showDialog)
	{
		super();
		this.thread = thread;
		this.exit = showDialog;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (thread.manager.progressDialog != null && thread.manager.progressDialog.isShowing())
			thread.manager.progressDialog.cancel();
		String status = (String) ((Map) msg.obj).get("status");
		if ("".equals(status))
			thread.manager.activity.onRequestFinished("PendingItemsManager.getApplyNoticeFromNet");
		else
		if ("___errorCode:99".equals(status))
			LoginSessionManager.showRelogin(thread.manager.activity);
		else
		{
			AppUtils.showHtmlDialog(exit, status, thread.manager.activity);
			thread.manager.activity.onRequestFinished("PendingItemsManager.getApplyNoticeFromNet");
		}
	}
}
