/*
 * Handles the result message of a group query, first closing the manager's progress dialog if it
 * is showing and then reading the status array from the result map. An empty error passes the list
 * in status[1] to the activity's onQueryResult. One specific error code sends the user to log in
 * again, and any other error goes to an HTML dialog governed by showError.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class JoinGroupQueryHandler extends Handler
{
	final GroupLoadThread host;
	
	private final boolean showError;
	
	JoinGroupQueryHandler(GroupLoadThread host, boolean showError)
	{
		this.host = host;
		this.showError = showError;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		if(host.manager.progressDialog != null && host.manager.progressDialog.isShowing())
			host.manager.progressDialog.cancel();
		
		Map resultMap = (Map)msg.obj;
		Object[] status = (Object[])resultMap.get("status");
		
		// status[0] holds the error text, empty on success
		String error = ("" + status[0]).trim();
		if("".equals(error))
		{
			ArrayList<String[]> myGroupList = (ArrayList<String[]>)status[1];
			
			host.manager.activity.onQueryResult("ApplicateJoinGroupManagerqueryGroup", myGroupList);
		}
		else if("___errorCode:99".equals(error))
		{
			LoginSessionManager.showRelogin(host.manager.activity);
		}
		else
			AppUtils.showHtmlDialog(showError, error, host.manager.activity);
	}
}
