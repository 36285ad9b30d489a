/*
 * Worker thread that fetches user logs through RemoteDataUpdate with the manager's context and
 * posts the status string to a FetchLogsHandler, stored under "status" in a map.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class FetchLogsThread extends Thread
{
	Handler handler;
	final UserLogManager owner;

	FetchLogsThread(UserLogManager managerInstance, boolean isErrorShow)
	{
		owner = managerInstance;
		// Handler is built here, so it runs on the constructing thread's looper, not on this
		// worker.
		this.handler = new FetchLogsHandler(this, isErrorShow);
	}

	@Override
	public final void run()
	{
		Message m = new Message();
		String status = RemoteDataUpdate.getInstance().getUserLogs(owner.context);
		@SuppressWarnings("unchecked")
		Map<String, String> message = new HashMap();
		message.put("status", status);
		m.obj = message;
		this.handler.sendMessage(m);
	}
}
