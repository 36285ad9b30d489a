/*
 * Worker thread that fetches group logs through RemoteDataUpdate with the manager's context, then
 * hands the returned status string to a FetchGroupLogsHandler, stored under "status" in a map.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class FetchGroupLogsThread extends Thread
{
	Handler handler;
	final GroupNewsManager owner;

	FetchGroupLogsThread(GroupNewsManager managerInstance, boolean isErrorShow)
	{
		owner = managerInstance;
		// The no-argument Handler constructor binds to the looper of the constructing thread, so
		// the result is handled there and not on this worker.
		this.handler = new FetchGroupLogsHandler(this, isErrorShow);
	}

	@Override
	public final void run()
	{
		Message m = new Message();
		RemoteDataUpdate remoteDataUpdate = RemoteDataUpdate.getInstance();
		String status = remoteDataUpdate.getGroupLogs(owner.context);
		@SuppressWarnings("unchecked")
		Map<String, String> message = new HashMap();
		message.put("status", status);
		m.obj = message;
		this.handler.sendMessage(m);
	}
}
