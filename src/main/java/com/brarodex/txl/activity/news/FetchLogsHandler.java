/*
 * Finishes a background user-log fetch on the looper thread the handler is bound to. It cancels
 * the UserLogManager's progress dialog if one exists and is showing, then acts on the status
 * string that FetchLogsThread put into the message map.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class FetchLogsHandler extends Handler
{
	private final boolean showError;

	final FetchLogsThread owner;

	FetchLogsHandler(FetchLogsThread fetchLogsThread, boolean isErrorShow)
	{
		owner = fetchLogsThread;
		this.showError = isErrorShow;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void handleMessage(Message msg)
	{
	    super.handleMessage(msg);
        if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing())
        	owner.owner.progressDialog.cancel();
        
        String message = (String)((Map)msg.obj).get("status");
		// An empty status is success and finishes "FriendUpdateDataManager.getUserLogsFromNet".
		// "___errorCode:99" only opens relogin without finishing. Any other text is passed to
		// showHtmlDialog with showError, and the request is then finished.
		if ("".equals(message))
			owner.owner.activity.onRequestFinished("FriendUpdateDataManager.getUserLogsFromNet");
		else if ("___errorCode:99".equals(message))
			LoginSessionManager.showRelogin(owner.owner.activity);
		else
		{
	    	AppUtils.showHtmlDialog(showError, message, owner.owner.activity);
			owner.owner.activity.onRequestFinished("FriendUpdateDataManager.getUserLogsFromNet");
		}
	}
}
