/*
 * Finishes a system-notice fetch on the thread that built the handler. It closes the progress
 * dialog if it is showing, then acts on the status. An empty status reports completion under the
 * CardBookTeamNewsManager key, and "___errorCode:99" asks for login again without reporting
 * completion. Any other text is shown before completion is reported.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class GetNoticeHandler extends Handler
{
	final GetNoticeThread thread;
	/**
	 * Taken from the caller's showDialog flag and passed to showHtmlDialog on the error path.
	 */
	private final boolean finishOnError;

	GetNoticeHandler(GetNoticeThread thread, boolean showDialog)
	{
		super();
		this.thread = thread;
		this.finishOnError = showDialog;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (thread.manager.progressDialog != null && thread.manager.progressDialog.isShowing())
			thread.manager.progressDialog.cancel();
		String status = (String) ((Map) msg.obj).get("status");
		if ("".equals(status))
			thread.manager.activity.onRequestFinished("CardBookTeamNewsManager.getNoticeFromNet");
		else if ("___errorCode:99".equals(status))
			LoginSessionManager.showRelogin(thread.manager.activity);
		else
		{
			AppUtils.showHtmlDialog(finishOnError, status, thread.manager.activity);
			thread.manager.activity.onRequestFinished("CardBookTeamNewsManager.getNoticeFromNet");
		}
	}
}
