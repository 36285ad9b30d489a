/*
 * Fetches apply notices off the UI thread through RemoteDataUpdate, then posts the returned status
 * string to its handler in a map under "status".
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;

final class GetApplyNoticeThread extends Thread
{
	final PendingItemsManager manager;
	Handler handler;

	GetApplyNoticeThread(PendingItemsManager manager, boolean showDialog)
	{
		super();
		this.manager = manager;
		// The handler is created in the constructor, so it binds to the constructing thread's
		// Looper, and handleMessage runs there rather than on this worker.
		handler = new GetApplyNoticeHandler(this, showDialog);
	}

	public void run()
	{
		Message msg = new Message();
		String status = RemoteDataUpdate.getInstance()
				.getApplyNotice(manager.context);
		HashMap map = new HashMap();
		map.put("status", status);
		msg.obj = ((Object) (map));
		handler.sendMessage(msg);
	}
}
