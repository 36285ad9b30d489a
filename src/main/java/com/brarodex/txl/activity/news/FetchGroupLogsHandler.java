/*
 * Finishes a background group-log fetch on the looper thread the handler is bound to. It first
 * cancels the manager's progress dialog if one exists and is showing, and then acts on the status
 * string that FetchGroupLogsThread put into the message map.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class FetchGroupLogsHandler extends Handler
{
	private final boolean showError;

	final FetchGroupLogsThread owner;

	FetchGroupLogsHandler(FetchGroupLogsThread fetchGroupLogsThread, boolean isErrorShow)
	{
		owner = fetchGroupLogsThread;
		this.showError = isErrorShow;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing())
			owner.owner.progressDialog.cancel();
		
		String status = (String)((Map)msg.obj).get("status");

		// An empty status is success and finishes "GroupNewsManager.getGroupLogsFromNet".
		// "___errorCode:99" only opens relogin and does not finish the request. Any other text
		// goes to showHtmlDialog together with showError, and the request is then finished.
		if ("".equals(status))
			owner.owner.activity.onRequestFinished("GroupNewsManager.getGroupLogsFromNet");
		else if ("___errorCode:99".equals(status))
			LoginSessionManager.showRelogin(owner.owner.activity);
		else
		{
			AppUtils.showHtmlDialog(showError, status, owner.owner.activity);
			owner.owner.activity.onRequestFinished("GroupNewsManager.getGroupLogsFromNet");
		}
	}
}
